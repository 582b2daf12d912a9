package xin.app.zxjy.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages or announcements: `size` is the number of entries on this page.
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
     * One message or announcement, handed on whole to its detail screen as the "item" extra.
     */
    public static class ContentBean implements Serializable {
        private String msgId;
        private String announcementId;
        private String title;
        private String content;
        private long createTime;
        /** An announcement's state for the user: 1 when read. */
        private int state;

        public String getMsgId() {
            return msgId;
        }

        public String getAnnouncementId() {
            return announcementId;
        }

        public int getState() {
            return state;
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
