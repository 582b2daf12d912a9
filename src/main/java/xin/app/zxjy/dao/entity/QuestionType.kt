package xin.app.zxjy.dao.entity

/**
 * 题目类型
 */

object QuestionType {
    /**
     * 单选
     */
    const val SINGLE_SELECTION = 1

    /**
     * 问答
     */
    const val FREE_RESPONSE = 2

    /**
     * 填充
     */
    const val COMPLETION = 3

    /**
     * 判断
     */
    const val JUDGE = 4

    /**
     * 材料题
     */
    const val UNKNOWN_SELECTION = 5

    /**
     * 多选
     */
    const val MULTIPLE_SELECTION = 6
}
