/*
 * Holds one exam question with the user's progress on it, and derives answer strings from
 * whichever answer data matches its type. questionType picks the data: 1, 5 and 6 read choice, 2
 * reads qa, 3 reads fillInBlank and 4 reads judgment, and every answer method switches on it the
 * same way. getCorrectAnswer and getUserChooseAnswer each build a comma-joined string, and
 * isCorrect compares the two. For type 3, isFinish and hasAnswer look at the typed blanks instead
 * of the stored flag. The class is Serializable and is one of the entities the DAO session
 * registers.
 */
package xin.app.zxjy.dao.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionInfo implements Serializable {
    /**
     * A fixed id keeps serialized instances readable across compatible class changes; changing it
     * makes instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1327121630324062145L;

    /**
     * Sets every persisted field; isCollect is not a parameter, so it always starts false here.
     */
    public QuestionInfo(Long id, int questionId, int questionType, int eachScore,
                        String title, ChoiceBean choice, Option qa, ChoiceBean fillInBlank,
                        String parseText, String parseAudioUrl, String parseVideoUrl,
                        String parseAll, int examSubjectId, int chapterId, int sectionId,
                        int checkPointId, int difficulty, int status, List<Option> judgment,
                        boolean isLookAnswer, int position, boolean isFinish,
                        boolean isCorrect) {
        this.id = id;
        this.questionId = questionId;
        this.questionType = questionType;
        this.eachScore = eachScore;
        this.title = title;
        this.choice = choice;
        this.qa = qa;
        this.fillInBlank = fillInBlank;
        this.parseText = parseText;
        this.parseAudioUrl = parseAudioUrl;
        this.parseVideoUrl = parseVideoUrl;
        this.parseAll = parseAll;
        this.examSubjectId = examSubjectId;
        this.chapterId = chapterId;
        this.sectionId = sectionId;
        this.checkPointId = checkPointId;
        this.difficulty = difficulty;
        this.status = status;
        this.judgment = judgment;
        this.isLookAnswer = isLookAnswer;
        this.position = position;
        this.isFinish = isFinish;
        this.isCorrect = isCorrect;
    }

    /**
     * Leaves references null and numbers zero, so the type's answer data must be set before any
     * answer method is called.
     */
    public QuestionInfo() {
    }

    public String getParseAll() {
        return parseAll;
    }

    public void setParseAll(String parseAll) {
        this.parseAll = parseAll;
    }

    private Long id;
    private int questionId; //题目id
    /**
     * A value outside 1 to 6 matches no case in the answer methods, so they return an empty string
     * or an empty list.
     */
    private int questionType; //1、5、6 选择题，2 简答题，3 填空题，4 判断题
    private int eachScore;//当前题分数
    private String title; //题目名称
    private ChoiceBean choice; //选项
    private Option qa;  //简答题
    /**
     * Reuses ChoiceBean, but only answers (correct blanks) and userAnswers (typed blanks) are read
     * for it here.
     */
    private ChoiceBean fillInBlank;// 填空题
    private boolean isLookAnswer;//是否查看答案
    private String parseText;//文字解析
    private String parseAudioUrl;//语音解析
    private String parseVideoUrl;//视频解析
    private String parseAll;
    private int examSubjectId;//考试科目ID
    private int chapterId;//考试科目下的章节ID
    private int sectionId;//章节下的小节ID
    private int checkPointId; //考试科目下的考点ID
    private int difficulty; //难易程度
    private int status;//状态
    /**
     * Each option's isRes marks the correct statement and isChecked marks the user's pick.
     */
    private List<Option> judgment; //判断
    private int position;//位置
    /**
     * Raw flag; isFinish() ignores it for type 3 whenever typed blanks exist.
     */
    private boolean isFinish;//是否完成（已作答）
    /**
     * Raw flag; isCorrect() uses it only when no user answer can be derived.
     */
    private boolean isCorrect;//是否正确
    private boolean isCollect;//是否收藏

    //选择题与填空题数据
    public static class ChoiceBean implements Serializable {
        private static final long serialVersionUID = 1327121630324062175L;
        /**
         * Choice questions read options and correctOptionIds; fill-in questions read answers and
         * userAnswers.
         */
        private List<Option> options;//选项列表
        private List<String> correctOptionIds;//正确选项id列表
        private List<String> answers;// 答案
        /**
         * Holds one entry per blank; a blank the user has not filled may be empty.
         */
        private List<String> userAnswers;//用户填空作答

        public void setUserAnswers(List<String> userAnswers) {
            this.userAnswers = userAnswers;
        }

        public List<String> getUserAnswers() {
            return userAnswers;
        }

        public List<Option> getOptions() {
            return options;
        }

        public void setOptions(List<Option> options) {
            this.options = options;
        }

        public List<String> getCorrectOptionIds() {
            return correctOptionIds;
        }

        public void setCorrectOptionIds(List<String> correctOptionIds) {
            this.correctOptionIds = correctOptionIds;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }
    }

    public String getParseAudioUrl() {
        return parseAudioUrl;
    }

    public void setParseAudioUrl(String parseAudioUrl) {
        this.parseAudioUrl = parseAudioUrl;
    }

    public boolean isLookAnswer() {
        return isLookAnswer;
    }

    public void setLookAnswer(boolean lookAnswer) {
        isLookAnswer = lookAnswer;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ChoiceBean getChoice() {
        return choice;
    }

    public void setChoice(ChoiceBean choice) {
        this.choice = choice;
    }

    public Option getQa() {
        return qa;
    }

    public void setQa(Option qa) {
        this.qa = qa;
    }

    public ChoiceBean getFillInBlank() {
        return fillInBlank;
    }

    public void setFillInBlank(ChoiceBean fillInBlank) {
        this.fillInBlank = fillInBlank;
    }

    public String getParseText() {
        return parseText;
    }

    public void setParseText(String parseText) {
        this.parseText = parseText;
    }

    public String getParseVideoUrl() {
        return parseVideoUrl;
    }

    public void setParseVideoUrl(String parseVideoUrl) {
        this.parseVideoUrl = parseVideoUrl;
    }

    public int getExamSubjectId() {
        return examSubjectId;
    }

    public void setExamSubjectId(int examSubjectId) {
        this.examSubjectId = examSubjectId;
    }

    public int getChapterId() {
        return chapterId;
    }

    public void setChapterId(int chapterId) {
        this.chapterId = chapterId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getCheckPointId() {
        return checkPointId;
    }

    public void setCheckPointId(int checkPointId) {
        this.checkPointId = checkPointId;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<Option> getJudgment() {
        return judgment;
    }

    public void setJudgment(List<Option> judgment) {
        this.judgment = judgment;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * For type 3 with typed blanks, one non-empty blank is enough, e.g. ["", "x"] gives true and
     * ["", ""] gives false. A null list falls back to the stored flag, and fillInBlank must be
     * non-null for type 3.
     */
    public boolean isFinish() {
        if(questionType == 3 && fillInBlank.userAnswers != null) {
            for (int i = 0; i< fillInBlank.userAnswers.size(); i++) {
                if(!TextUtils.isEmpty(fillInBlank.userAnswers.get(i))){
                    return true;
                }
            }
            return false;
        }else {
            return isFinish;
        }
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    /**
     * Compares the joined strings, so order matters: checked A and C give "A,C", which matches
     * correctOptionIds ["A","C"] but not ["C","A"]. With no derivable answer, the stored flag is
     * returned.
     */
    public boolean isCorrect() {
        if(!TextUtils.isEmpty(getUserChooseAnswer())){
            return getUserChooseAnswer().equals(getCorrectAnswer());
        }
        return isCorrect;
    }

    /**
     * For type 3 this follows isFinish(): two empty blanks join to ",", which is no answer.
     */
    public boolean hasAnswer(){
        // For the other types, an answer counts once the joined string is non-empty; a choice
        // question with nothing checked gives "".
        return questionType == 3 ? isFinish() : !TextUtils.isEmpty(getUserChooseAnswer());
    }

    public void setCorrect(boolean correct) {
        isCorrect = correct;
    }

    /**
     * 获取正确答案
     */
    public String getCorrectAnswer(){
        // Starts empty, so an unknown type or missing data yields "".
        String correctAnswer = "";
        switch (questionType){
            case 1:
            case 5:
            case 6:
                // Ids are joined in their stored order, e.g. ["A","C"] gives "A,C"; a null choice
                // or a null id list leaves "".
                if(choice !=null && choice.correctOptionIds != null ) {
                    correctAnswer = TextUtils.join(",", choice.correctOptionIds);
                }
                break;
            case 2:
                // qa must be non-null for type 2.
                correctAnswer = qa.getAnswer();
                break;
            case 3:
                if(fillInBlank.answers != null ) {
                    for(int i=0; i< fillInBlank.answers.size(); i++) {
                        // Each pass joins the whole list, so ["3","7"] gives "3,7"; an empty list
                        // leaves "".
                        correctAnswer = TextUtils.join(",", fillInBlank.answers);
                    }
                }
                break;
            case 4:
                // If several options have isRes set, the last one's content wins; if none do, the
                // result is "". judgment must be non-null.
                for(int i=0;i< judgment.size(); i++) {
                    if(judgment.get(i).isRes()) {
                        correctAnswer = judgment.get(i).getQuestionContent();
                    }
                }

                break;
        }
        return correctAnswer;
    }
    /**
     * 获取用户选择的答案
     */
    public String getUserChooseAnswer(){
        List<String> answers = new ArrayList<>();
        String answer = "";
        switch (questionType){
            case 1:
            case 5:
            case 6:
                // Ids are collected in option-list order, not click order, which is the order
                // isCorrect compares against.
                for(int i=0; i < choice.options.size(); i++) {
                    if(choice.options.get(i).isChecked()) {
                        answers.add(choice.options.get(i).getOptionId());
                    }
                }
                answer = TextUtils.join(",", answers);
                break;
            case 2:
                answer = qa.getUserAnswer();
                break;
            case 3:
                if(fillInBlank.userAnswers != null ) {
                    for(int i=0; i< fillInBlank.userAnswers.size(); i++) {
                        // Same join as the correct answer, so two filled blanks "3" and "7" give
                        // "3,7".
                        answer = TextUtils.join(",", fillInBlank.userAnswers);
                    }
                }
                break;
            case 4:
                for(int i=0;i< judgment.size(); i++) {
                    if(judgment.get(i).isChecked()) {
                        // Keeps only the last checked option's content.
                        answer = judgment.get(i).getQuestionContent();
                    }
                }

                break;
        }
        return answer;
    }

    /**
     * 用户作答
     */
    public List<String> getUserChooseAnswerList(){
        // List form of getUserChooseAnswer: it holds the same values, but each one is a separate
        // entry.
        List<String> answers = new ArrayList<>();
        switch (questionType){
            case 1:
            case 5:
            case 6:
                for(int i=0; i < choice.options.size(); i++) {
                    if(choice.options.get(i).isChecked()) {
                        answers.add(choice.options.get(i).getOptionId());
                    }
                }
                break;
            case 2:
                // Always adds one entry, even when qa's user answer is null.
                answers.add(qa.getUserAnswer());
                break;
            case 3:
                if(fillInBlank.userAnswers != null ) {
                    for(int i=0; i< fillInBlank.userAnswers.size(); i++) {
                        // The returned list is the entity's own userAnswers when non-empty, so
                        // editing it changes the stored answers; an empty list returns the fresh
                        // empty list instead.
                        answers = fillInBlank.userAnswers;
                    }
                }
                break;
            case 4:
                for(int i=0;i< judgment.size(); i++) {
                    if(judgment.get(i).isChecked()) {
                        // Adds every checked option, unlike the string form, which keeps only the
                        // last.
                        answers.add(judgment.get(i).getQuestionContent());
                    }
                }
                break;
        }
        return answers;
    }


    public Long getId() {
        return this.id;
    }
    public void setId(Long id) {
        this.id = id;
    }
    /**
     * Second accessor pair on the same field as isLookAnswer()/setLookAnswer.
     */
    public boolean getIsLookAnswer() {
        return this.isLookAnswer;
    }
    public void setIsLookAnswer(boolean isLookAnswer) {
        this.isLookAnswer = isLookAnswer;
    }
    /**
     * Returns the raw flag, unlike isFinish(), which derives it from the blanks for type 3.
     */
    public boolean getIsFinish() {
        return this.isFinish;
    }
    public void setIsFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }
    /**
     * Returns the raw flag, unlike isCorrect(), which compares the derived answers first.
     */
    public boolean getIsCorrect() {
        return this.isCorrect;
    }
    public void setIsCorrect(boolean isCorrect) {
        this.isCorrect = isCorrect;
    }
    public boolean isCollect() {
        return isCollect;
    }
    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getEachScore() {
        return eachScore;
    }

    public void setEachScore(int eachScore) {
        this.eachScore = eachScore;
    }
}
