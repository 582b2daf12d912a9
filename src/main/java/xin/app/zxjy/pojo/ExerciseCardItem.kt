package xin.app.zxjy.pojo

import java.io.Serializable
import xin.app.zxjy.dao.entity.QuestionInfo

/**
 * One block of the answer card: the questions of one type and the type's name.
 */
data class ExerciseCardItem(
    var questionInfos: MutableList<QuestionInfo>,
    var typeStr: String
) : Serializable
