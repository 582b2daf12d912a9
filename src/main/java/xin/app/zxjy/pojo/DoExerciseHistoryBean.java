/*
 * Gson model for one past exercise attempt: its name, submit time, timing figures, correct and
 * wrong counts, a type code, a score and the per-question results in details.
 */
package xin.app.zxjy.pojo;

import java.util.List;

public class DoExerciseHistoryBean {

    /**
     * name : 模拟题
     * submitDate : 1565766695000
     * usedTime : 90
     * errorQuestionNum : 1
     * answerTime : 90
     * correctQuestionNum : 0
     * type : 1
     * details : [{"correctAnswer":"false","answer":"true","questionId":"11","degree":3,"userAnswer":"false"}]
     * score : 0
     */

    private String name;
    /**
     * long because the sample value 1565766695000 is far beyond the int limit of 2147483647.
     */
    private long submitDate;
    /**
     * usedTime and answerTime are both 90 in the sample; each is a separate int field filled from
     * its own key.
     */
    private int usedTime;
    private int errorQuestionNum;
    private int answerTime;
    private int correctQuestionNum;
    private int type;
    /**
     * An int, so a fractional score in the reply fails parsing instead of being rounded.
     */
    private int score;
    /**
     * One QuestionResultBean per answered question; the sample entry has correctAnswer, answer,
     * userAnswer, questionId and degree.
     */
    private List<QuestionResultBean> details;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(long submitDate) {
        this.submitDate = submitDate;
    }

    public int getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(int usedTime) {
        this.usedTime = usedTime;
    }

    public int getErrorQuestionNum() {
        return errorQuestionNum;
    }

    public void setErrorQuestionNum(int errorQuestionNum) {
        this.errorQuestionNum = errorQuestionNum;
    }

    public int getAnswerTime() {
        return answerTime;
    }

    public void setAnswerTime(int answerTime) {
        this.answerTime = answerTime;
    }

    public int getCorrectQuestionNum() {
        return correctQuestionNum;
    }

    public void setCorrectQuestionNum(int correctQuestionNum) {
        this.correctQuestionNum = correctQuestionNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<QuestionResultBean> getDetails() {
        return details;
    }

    public void setDetails(List<QuestionResultBean> details) {
        this.details = details;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

}
