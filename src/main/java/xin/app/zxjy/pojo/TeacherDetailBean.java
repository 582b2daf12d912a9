package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One teacher: the intro, the counts of students, courses and comments, and the teacher's courses
 * (prices in fen).
 */
public class TeacherDetailBean {
    private String teacherName;
    private String avatarUrl;
    private String intro;
    private int studentNumber;
    private int courseNumber;
    private int commentNumber;
    private List<CourseList> courseList;

    public String getTeacherName() {
        return teacherName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getIntro() {
        return intro;
    }

    public int getStudentNumber() {
        return studentNumber;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public int getCommentNumber() {
        return commentNumber;
    }

    public List<CourseList> getCourseList() {
        return courseList;
    }

    /** One of the teacher's courses: a course as the course lists have it. */
    public static class CourseList extends CourseBean.ContentBean {
    }
}
