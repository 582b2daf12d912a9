/*
 * Holds one named exercise's counts of correct and incorrect answers.
 */
package xin.app.zxjy.pojo

data class DoExerciseResultBean (
    //练习名称
    var typeName : String,
    //正确数量
    var correctNumber : Int,
    //错误数量
    var unCorrectNumber :Int)
