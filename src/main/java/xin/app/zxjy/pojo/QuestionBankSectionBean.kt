package xin.app.zxjy.pojo

import java.io.Serializable

/**
 * 章：一个科目下的章节及其小节。
 */
data class QuestionBankSectionBean(
    var chapterId: Int = 0,
    var chapterName: String? = null,
    var sections: List<SectionsBean> = ArrayList()
) {
    /**
     * 节。orgId, chapterId and examSubjectId are filled in by the app before an exercise starts;
     * the ones left null stay out of the submission.
     */
    data class SectionsBean(
        var sectionId: Int? = null,
        var sectionName: String = "",
        var orgId: String? = null,
        var chapterId: Int? = null,
        var examSubjectId: Int? = null
    ) : Serializable
}
