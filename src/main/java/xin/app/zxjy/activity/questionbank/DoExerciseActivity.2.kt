package xin.app.zxjy.activity.questionbank

/**
 * Intent extra keys shared by the question bank screens in this package.
 */
const val TITLE = "title"
const val QUESTION = "questionId"
const val SECTIONBEAN = "sectionBean"
const val DO_EXERCISE_TYPE = "doExerciseType"
const val TIMER = "timer"
const val PRACTICE_TEST_BEAN = "PracticeTestBean"
