/*
 * Getter-only holder of one answer: id, type, text, creation time, picture URLs, its author and
 * the author it replies to. With no setters and no constructor, the fields can only be filled by
 * reflection, as a JSON reader does.
 */
package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One answer; type 2 is a reply to the answer of beReplyAuthor.
 */
public class AnswerBean {

    private String answerId;
    private int type;
    private String content;
    private long crateTime;
    private List<String> pictureUrls;
    private AuthorBean author;
    private AuthorBean beReplyAuthor;

    public String getAnswerId() {
        return answerId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public long getCrateTime() {
        return crateTime;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public AuthorBean getBeReplyAuthor() {
        return beReplyAuthor;
    }

    /**
     * A separate nested type from QuestionBean.AuthorBean, and unlike that one not Serializable.
     */
    public static class AuthorBean {
        private String name;
        private String avatarUrl;

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
