/*
 * Gson model for one scheduled live lesson and its teacher.
 */
package xin.app.zxjy.pojo;

public class ScheduleBean {

    public int id;
    public String title;
    public Long startTime;
    public Long endTime;
    public TeacherBean teacherInfo;
    /**
     * 课程直播状态 0，1,2        直播状态(未开播，直播中，已结束)
     */
    public int liveStatus;

    public String roomId;

    public int courseId;

    /**
     * Starts as empty text, so it stays "" when the reply omits the key.
     */
    public String courseTypeText="";

    public static class TeacherBean {
        public String name;
        public String avatarUrl;
    }
}
