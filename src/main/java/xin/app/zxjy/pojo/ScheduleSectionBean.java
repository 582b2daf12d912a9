package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One day of the timetable: its heading and its sessions.
 */
public class ScheduleSectionBean {
    public String dateStr;
    public List<ScheduleBean> lists;

    public ScheduleSectionBean(String dateStr, List<ScheduleBean> lists) {
        this.dateStr = dateStr;
        this.lists = lists;
    }
}
