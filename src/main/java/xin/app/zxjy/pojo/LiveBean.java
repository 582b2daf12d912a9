/*
 * Gson model for one live session, with nullable Long start and end times.
 */
package xin.app.zxjy.pojo;

public class LiveBean {
    public int scheduleId;
    public String title;
    public Long startTime;
    public Long endTime;
    /**
     * 课程直播状态 0，1,2        直播状态(未开播，直播中，已结束)
     */
    public int liveStatus;
}
