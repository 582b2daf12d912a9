package xin.app.zxjy.pojo;

import java.util.List;

/**
 * A page of questions: size is the number of questions on this page.
 */
public class MyQuestioBean {

    private int size;
    private List<QuestionBean> list;

    public int getSize() {
        return size;
    }

    public List<QuestionBean> getList() {
        return list;
    }
}
