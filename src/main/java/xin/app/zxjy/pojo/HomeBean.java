package xin.app.zxjy.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages: `size` is the number of messages on this page.
 */
public class HomeBean {
    private int size;
    private List<ContentBean> list;

    public int getSize() {
        return size;
    }

    public List<ContentBean> getList() {
        return list;
    }

    /**
     * One message, handed on whole to its detail screen as the "item" extra.
     */
    public static class ContentBean implements Serializable {
        private String msgId;
        private String title;
        private String content;
        private long createTime;

        public String getMsgId() {
            return msgId;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
