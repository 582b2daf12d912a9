package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One page of the student's orders: `size` is the number of orders on this page.
 */
public class OrderBean {
    private int size;
    private List<ContentBean> list;

    public int getSize() {
        return size;
    }

    public List<ContentBean> getList() {
        return list;
    }

    /**
     * One order of a course. The price is in fen, the time in epoch milliseconds.
     */
    public static class ContentBean {
        private String orderNumber;
        private String courseName;
        private String courseCoverImageUrl;
        private double payPrice;
        private long createTime;

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseCoverImageUrl() {
            return courseCoverImageUrl;
        }

        public double getPayPrice() {
            return payPrice;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
