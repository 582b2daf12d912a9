/*
 * Getter-only holder of one question: id, text, creation time, answer count, picture URLs and
 * author. Both the class and its nested AuthorBean are Serializable, because an Intent extra
 * serializes the whole object graph and a non-serializable author would make that fail. For the
 * same reason, the picture list must be a serializable List.
 */
package xin.app.zxjy.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * One question, handed to the detail screen as an Intent extra.
 */
public class QuestionBean implements Serializable {

    private String questionId;
    private String content;
    private long crateTime;
    private int answerCount;
    private List<String> pictureUrls;
    private AuthorBean author;

    public String getQuestionId() {
        return questionId;
    }

    public String getContent() {
        return content;
    }

    public long getCrateTime() {
        return crateTime;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public List<String> getPictureUrls() {
        return pictureUrls;
    }

    public AuthorBean getAuthor() {
        return author;
    }

    public static class AuthorBean implements Serializable {
        private String uid;
        private String nickName;
        private String avatarUrl;

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }
    }
}
