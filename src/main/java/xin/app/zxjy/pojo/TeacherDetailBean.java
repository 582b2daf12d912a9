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

    public static class CourseList {
        private String courseName;
        private String courseCoverImageUrl;
        private double currentPrice;
        private double originalPrice;
        private int studentNumber;

        public String getCourseName() {
            return courseName;
        }

        public String getCourseCoverImageUrl() {
            return courseCoverImageUrl;
        }

        public double getCurrentPrice() {
            return currentPrice;
        }

        public double getOriginalPrice() {
            return originalPrice;
        }

        public int getStudentNumber() {
            return studentNumber;
        }
    }
}
