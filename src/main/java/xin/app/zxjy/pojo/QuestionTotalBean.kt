/*
 * Three nullable counts of collected, submitted and wrong questions.
 */
package xin.app.zxjy.pojo

data class QuestionTotalBean(
        var collectionTotal: Int?,
        var submitTotal: Int?,
        var wrongTotal: Int?
)
