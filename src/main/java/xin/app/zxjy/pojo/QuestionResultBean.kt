/*
 * One question's given answer texts, with nullable correct and answered flags.
 */
package xin.app.zxjy.pojo

data class QuestionResultBean(
        var answerText: List<String>,
        var correct: Boolean?,
        var hasAnswer: Boolean?,
        var questionId: Int?
)
