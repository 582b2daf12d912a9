package xin.app.zxjy.pojo;

/**
 * The student's study figures: minutes today, days studied in a row up to today, minutes in all.
 */
public class StudyDurationBean {
    private int todayStudyMinutes;
    private int continueStudyDays;
    private int totalStudyMinutes;

    public int getTodayStudyMinutes() {
        return todayStudyMinutes;
    }

    public int getContinueStudyDays() {
        return continueStudyDays;
    }

    public int getTotalStudyMinutes() {
        return totalStudyMinutes;
    }
}
