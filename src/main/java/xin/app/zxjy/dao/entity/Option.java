package xin.app.zxjy.dao.entity;

import java.io.Serializable;

/**
 * One answer item of a QuestionInfo: a choice option (optionId, optionContent), a judgment item
 * (questionContent, isRes marks the right one) or the short answer (answer, userAnswer). isChecked
 * is the user's pick. Serializable because QuestionInfo travels in Intents.
 */
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;
    private String optionId;
    private String optionContent;
    private String questionContent;
    private boolean isRes;
    private boolean isChecked;
    private String answer;
    private String userAnswer;

    public String getOptionId() {
        return optionId;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public boolean isRes() {
        return isRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getAnswer() {
        return answer;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
