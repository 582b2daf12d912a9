package xin.app.zxjy.pojo;

import java.util.List;

/**
 * All answers of a question, replies among them.
 */
public class AllAnswerBean {

    private List<AnswerBean> list;

    public List<AnswerBean> getList() {
        return list;
    }
}
