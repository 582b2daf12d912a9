/*
 * Lets a student load the questions for one subject of a question bank and start either a practice
 * run or an exam on them. newInstance stores the two beans as arguments, and onCreate reads them
 * back into the lateinit fields that getQuestionList uses later. Tapping the button sends a
 * request through NetManager. On success the response data is converted into a list of
 * QuestionInfo, and a bottom sheet offers the two modes. Each mode opens DoExerciseActivity with
 * that list and a section bean built from the two arguments.
 */
package xin.app.zxjy.activity.questionbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseFragment
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.QuestionBankBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.utils.ToastUtils

/**
 * These keys are shared by newInstance and onCreate, so renaming one means renaming both.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class QuickDoExerciseFragment : BaseFragment() {
    private lateinit var subjectsBean: QuestionBankBean.SubjectsBean
    private lateinit var questionBankBean: QuestionBankBean
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // With no arguments bundle, both lateinit fields stay unset, and reading them in
            // getQuestionList throws.
            subjectsBean = it.getSerializable(ARG_PARAM1) as QuestionBankBean.SubjectsBean
            questionBankBean = it.getSerializable(ARG_PARAM2) as QuestionBankBean
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_quick_do_exercise, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textDoExercise: TextView = requireView().findViewById(R.id.tv_do_exercise)
        // Nothing loads until the tap, and each tap sends a new request that can open another
        // dialog.
        textDoExercise.setOnClickListener { getQuestionList() }
    }

    private fun getQuestionList() {
        val textMap = HashMap<String, String>()
        // Both ids go out as strings; for example, an examDatabaseId of 12 becomes "12".
        textMap["examDatabaseId"] = questionBankBean.examDatabaseId.toString()
        textMap["examSubjectId"] = subjectsBean.examSubjectId.toString()
        NetManager.getRequets(
            context,
            "/examDatabase/question/student/list",
            textMap,
            object : BaseCallBack<BaseResultInfo?>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo?>?) {
                    // The response can arrive after the fragment has detached. Returning here
                    // keeps the context!! in showChooseDoExerciseDialog from throwing.
                    if (context == null) return
                    val gson1 = Gson()
                    val gson2 = Gson()
                    // The data field is not typed as a question list. Writing it back to JSON and
                    // parsing it with a TypeToken yields typed QuestionInfo objects.
                    val questionList = gson1.fromJson<List<QuestionInfo>>(
                        gson2.toJson(response?.body()?.data),
                        object : TypeToken<List<QuestionInfo?>?>() {}.type
                    )
                    // A null or empty list only shows a toast, and no dialog opens.
                    if (questionList == null || questionList.isEmpty()) {
                        ToastUtils.showShortToast(context, "未获取到题")
                        return
                    }

                    // 拼凑sectionBean
                    val sectionBean = QuestionBankSectionBean.SectionsBean()
                    // Only orgId and examSubjectId are filled in. The rest of the bean keeps
                    // whatever its constructor set.
                    sectionBean.orgId = questionBankBean.orgId
                    sectionBean.examSubjectId = subjectsBean.examSubjectId
                    showChooseDoExerciseDialog(
                        questionList,
                        sectionBean
                    )
                }

                override fun onError(response: Response<BaseResultInfo?>?) {
                    super.onError(response)
                }
            }
        )
    }

    /**
     * 弹出选择答题类型弹窗
     *
     * @param questionList 题目列表
     */
    private fun showChooseDoExerciseDialog(
        questionList: List<QuestionInfo>,
        sectionBean: QuestionBankSectionBean.SectionsBean
    ) {
        // context!! throws if the fragment is detached, so this method relies on the null check in
        // onSuccess before it.
        val chooseDoExerciseDialog = BottomSheetDialog(
            context!!
        )
        val bottomSheetView: View =
            layoutInflater.inflate(R.layout.layout_choose_do_exercise_type, null)
        chooseDoExerciseDialog.setContentView(bottomSheetView)
        chooseDoExerciseDialog.show()
        bottomSheetView.findViewById<View>(R.id.image_close)
            .setOnClickListener { view1: View? -> chooseDoExerciseDialog.dismiss() }
        // Both options dismiss the sheet first and pass the same list and section bean. They
        // differ only in the integer mode argument, 6 here and 2 for the exam option.
        bottomSheetView.findViewById<View>(R.id.linear_exercise)
            .setOnClickListener { view1: View? ->
                chooseDoExerciseDialog.dismiss()
                // 跳转做题页面，练习模式
                DoExerciseActivity.startDoExerciseActivity(
                    context!!,
                    questionList,
                    6,
                    sectionBean,
                    "快速做题"
                )
            }
        bottomSheetView.findViewById<View>(R.id.linear_exam).setOnClickListener { view1: View? ->
            chooseDoExerciseDialog.dismiss()
            // 跳转做题页面，考试模式
            DoExerciseActivity.startDoExerciseActivity(
                context!!,
                questionList,
                2,
                sectionBean,
                "快速做题"
            )
        }
    }

    /**
     * Left empty, because loading happens on the button tap instead.
     */
    override fun initData() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param subjectsBean Parameter 1.
         * @param questionBankBean Parameter 2.
         * @return A new instance of fragment QuickDoExerciseFragment.
         */
        @JvmStatic
        fun newInstance(
            subjectsBean: QuestionBankBean.SubjectsBean,
            questionBankBean: QuestionBankBean
        ) =
            QuickDoExerciseFragment().apply {
                // The beans are stored as Serializable under the same keys that onCreate reads
                // back.
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, subjectsBean)
                    putSerializable(ARG_PARAM2, questionBankBean)
                }
            }
    }
}
