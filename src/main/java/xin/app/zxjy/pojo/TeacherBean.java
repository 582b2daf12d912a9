package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One page of the organisation's famous teachers: `size` is the number of teachers on this page.
 */
public class TeacherBean {
    private int size;
    private List<ContentBean> list;

    public int getSize() {
        return size;
    }

    public List<ContentBean> getList() {
        return list;
    }

    public static class ContentBean {
        private String teacherId;
        private String teacherName;
        private String avatarUrl;
        private String intro;

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getIntro() {
            return intro;
        }
    }
}
