/*
 * Kotlin data classes for an exam bank and its subjects. Both are Serializable and have defaults,
 * so each can be built empty. Their equality compares all fields, isChecked included.
 */
package xin.app.zxjy.pojo

import java.io.Serializable

/**
 * 题库：一个题库下有若干考试科目。isChecked marks the subject the user is working in.
 */
data class QuestionBankBean(
    var examDatabaseId: Int = 0,
    var databaseName: String? = null,
    var orgId: String? = null,
    var subjects: List<SubjectsBean> = ArrayList()
) : Serializable {
    data class SubjectsBean(
        var examSubjectId: Int = 0,
        var examSubjectName: String? = null,
        var isChecked: Boolean = false
    ) : Serializable
}
