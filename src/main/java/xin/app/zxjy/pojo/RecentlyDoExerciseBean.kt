/*
 * A recent exercise entry with title, type, last time, name, chapter section and timer, all
 * nullable.
 */
package xin.app.zxjy.pojo

data class RecentlyDoExerciseBean(
    //获得的标题
    var typeStr: String?,
    var doExerciseType: Int?,
    //上次做题的最后时间
    var time :Long?,
    //做题名称
    var name :String?,
    //章节实体类
    var sectionBean :QuestionBankSectionBean.SectionsBean?,
    var timer :Long?
)
