package xin.app.zxjy.activity.questionbank

/**
 * 刷题的各种类型
 */
object DoExerciseType {
    // 章节考试
    const val ZhangJieKaoShi = 1
    //快速做题考试
    const val KuaiSuZuoTiKaoShi = 2
    //真题
    const val  ZhenTi = 3
    // 章节练习
    const val ZhangJieLianXi = 4
    // 解析
    const val JieXi = 5
    // 快速做题练习
    const val KuaiSuZuoTiLianXi = 6
    // 收藏
    const val ShouChang = 7
    // 错题
    const val CuoTi = 8
}
