/*
 * Pairs a question type with its per-question score, serializable inside PracticeTestBean.
 */
package xin.app.zxjy.pojo

import java.io.Serializable

data class QuestionScore(
        var questionType: Int?,
        var eachScore: Int?
) : Serializable
