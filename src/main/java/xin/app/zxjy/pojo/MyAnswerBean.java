package xin.app.zxjy.pojo;

import java.util.List;

/**
 * One page of the student's answers, each with the question it answers.
 */
public class MyAnswerBean {
    private int size;
    private List<ContentBean> list;

    public int getSize() {
        return size;
    }

    public List<ContentBean> getList() {
        return list;
    }

    public static class ContentBean {
        private QuestionBean question;
        private AnswerBean answer;

        public QuestionBean getQuestion() {
            return question;
        }

        public AnswerBean getAnswer() {
            return answer;
        }
    }
}
