package xin.app.zxjy.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of courses: `size` is the number of courses on this page, so a page shorter than the
 * page size is the last one.
 */
public class CourseBean {
    private int size;
    private List<ContentBean> list;

    public int getSize() {
        return size;
    }

    public List<ContentBean> getList() {
        return list;
    }

    /**
     * One course of a list, handed on whole to the recorded course page as its "item" extra.
     * Prices are in fen. The course lists show courseCoverImageUrl, the home page's lists
     * coursePictureUrl.
     */
    public static class ContentBean implements Serializable {
        /** 1 for a live course, else a recorded one. */
        public int liveCourse;
        private String courseId;
        private String courseName;
        private String courseCoverImageUrl;
        private String coursePictureUrl;
        private double currentPrice;
        private double originalPrice;
        private int studentNumber;
        private String subjectId;
        private String subjectName;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseCoverImageUrl() {
            return courseCoverImageUrl;
        }

        public String getCoursePictureUrl() {
            return coursePictureUrl;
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

        public String getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
