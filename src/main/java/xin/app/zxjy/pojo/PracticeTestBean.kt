/*
 * Describes one test paper with its timing, scores and per-question-type scores; it is
 * Serializable, as is each listed QuestionScore, so the whole object can be serialized.
 */
package xin.app.zxjy.pojo

import java.io.Serializable

data class PracticeTestBean(
    var answerTime: Int?,
    var myAnswerStatus: Int?,
    var myAnswerTime: Int?,
    var myScore: Int?,
    var paperId: Int?,
    var paperName: String?,
    //1:真题　2:模拟题　3，课后练习　4，课后作业
    var paperType: Int?,
    var questionCount: Int?,
    var totalScore: Int?,
    var questions: List<QuestionScore>?
) : Serializable{
    /**
     * Recomputed on each read: paperType 1 to 4 maps to a Chinese label (3 gives 课后练习), while null
     * or any other value gives an empty string.
     */
    val typeStr :String
        get() = when(paperType){
            1-> "真题"
            2-> "模拟题"
            3-> "课后练习"
            4-> "课后作业"
            else -> ""
        }
}
