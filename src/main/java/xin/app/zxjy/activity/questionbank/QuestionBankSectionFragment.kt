/*
 * Shows the chapters and sections of one exam subject's question bank and lets the student start
 * practice or an exam on a section. The fragment gets the subject and the whole bank from its
 * arguments, requests the chapter list once its view exists, and fills a chapter list whose rows
 * each hold their own section list. Tapping a section requests that section's questions; only a
 * non-empty reply opens the bottom sheet, and from there the questions are handed to
 * DoExerciseActivity.
 */
package xin.app.zxjy.activity.questionbank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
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
 * Bundle keys shared by newInstance and onCreate, so the two must stay the same.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class QuestionBankSectionFragment : BaseFragment() {

    private lateinit var adapter: BaseQuickAdapter<QuestionBankSectionBean, BaseViewHolder>
    /**
     * Both beans are set only in onCreate from the arguments, so creating the fragment without
     * newInstance leaves them uninitialized and the first request throws.
     */
    private lateinit var subjectsBean: QuestionBankBean.SubjectsBean
    private lateinit var questionBankBean: QuestionBankBean


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            subjectsBean = it.getSerializable(ARG_PARAM1) as QuestionBankBean.SubjectsBean
            questionBankBean = it.getSerializable(ARG_PARAM2) as QuestionBankBean

        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_question_bank_section, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The outer list shows one row per chapter.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        // Each chapter row nests a section list, built again with a fresh inner adapter on every
        // bind, so a recycled row never keeps sections from an earlier chapter.
        adapter = object :
            BaseQuickAdapter<QuestionBankSectionBean, BaseViewHolder>(R.layout.item_question_bank_first) {
            override fun convert(
                holder: BaseViewHolder,
                questionBankSectionBean: QuestionBankSectionBean
            ) {
                holder.setText(R.id.tv_type, questionBankSectionBean.chapterName)
                // The nested list is found through the id defined in com.luck.picture.lib's R
                // class, not this app's R.
                val recyclerView =
                    holder.getView<RecyclerView>(com.luck.picture.lib.R.id.recyclerView)
                recyclerView.layoutManager = LinearLayoutManager(mContext)
                val adapter = object :
                    BaseQuickAdapter<QuestionBankSectionBean.SectionsBean, BaseViewHolder>(R.layout.item_question_bank_second) {
                    override fun convert(
                        holder: BaseViewHolder,
                        sectionBean: QuestionBankSectionBean.SectionsBean
                    ) {
                        holder.setText(R.id.tvSectionName, sectionBean.sectionName)
                        // The click captures both the chapter and the section, because the
                        // question request needs ids from each.
                        holder.itemView.setOnClickListener {
                            chooseDoExerciseType(questionBankSectionBean, sectionBean)

                        }
                    }
                }
                recyclerView.adapter = adapter
                adapter.addData(questionBankSectionBean.sections)

                // The chapter header toggles its section list: GONE becomes VISIBLE with the
                // pack-up icon, and anything else becomes GONE with the expand icon.
                holder.getView<View>(R.id.linear_type).setOnClickListener {
                    if (recyclerView.visibility == View.GONE) {
                        recyclerView.visibility = View.VISIBLE
                        holder.setImageResource(R.id.image_expand, R.mipmap.icon_pack_up)
                    } else {
                        recyclerView.visibility = View.GONE
                        holder.setImageResource(R.id.image_expand, R.mipmap.icon_expand)
                    }
                }
            }

        }

        // The adapter is attached before the request starts, so the reply can append to it.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        getQuestionBankSection()
    }


    /**
     *  /examDatabase/subject/student/list
     */
    private fun getQuestionBankSection() {
        // The loading view is dismissed on both success and error.
        showMMLoading()

        val map = HashMap<String, String>()
        // The chapter list is keyed only by the subject id.
        map["examSubjectId"] = subjectsBean.examSubjectId.toString()
        NetManager.getRequets(
            activity, "/examDatabase/subject/student/list", map, object :
                BaseCallBack<BaseResultInfo>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo?>) {
                    dismissLoading()
                    val gson = Gson()
                    // The reply's data is turned back into JSON and parsed with a TypeToken,
                    // because the result wrapper does not carry the list's element type.
                    val resultsBean: List<QuestionBankSectionBean> = gson.fromJson(
                        gson.toJson(response.body()?.data),
                        object : TypeToken<List<QuestionBankSectionBean>>() {
                        }.type
                    )

                    // addData appends, and this request runs once per created view.
                    adapter.addData(resultsBean)

                }

                override fun onError(response: Response<BaseResultInfo?>?) {
                    super.onError(response)
                    dismissLoading()
                }
            })
    }

    /**
     * 选择做题的方式：专项练习还是模拟考试...
     */
    internal fun chooseDoExerciseType(
        questionBankSectionBean: QuestionBankSectionBean,
        sectionBean: QuestionBankSectionBean.SectionsBean
    ) {

        // Questions are fetched before any choice is offered, so the dialog opens only when the
        // section has questions.
        getQuestionList(questionBankSectionBean, sectionBean)


    }

    /**
     * @param questionBankSectionBean 章
     * @param sectionBean 节
     */
    internal fun showChooseDoExerciseDialog(
        results: List<QuestionInfo>,
        sectionBean: QuestionBankSectionBean.SectionsBean,
        questionBankSectionBean: QuestionBankSectionBean
    ) {
        // The reply's callback returns early once the fragment is detached, so context is set here.
        val chooseDoExerciseDialog = BottomSheetDialog(context!!)
        // The sheet's layout is inflated with no parent and then set as the dialog's content.
        val parent = layoutInflater.inflate(
            R.layout.layout_choose_do_exercise_type,
            null
        )
        chooseDoExerciseDialog.setContentView(parent)
        chooseDoExerciseDialog.show()
        parent.findViewById<View>(R.id.image_close).setOnClickListener {
            chooseDoExerciseDialog.dismiss()
        }

        /**
         * 开始练习
         */
        parent.findViewById<View>(R.id.linear_exercise).setOnClickListener {
            chooseDoExerciseDialog.dismiss()
            // The practice row passes mode 4 with the fetched questions and the section's name as
            // the title.
            DoExerciseActivity.startDoExerciseActivity(
                context!!, results,
                4, sectionBean, sectionBean.sectionName
            )

        }

        /**
         * 参加考试
         */
        parent.findViewById<View>(R.id.linear_exam).setOnClickListener {
            chooseDoExerciseDialog.dismiss()
            // The exam row passes mode 1; the questions, the section and the title are the same as
            // for practice.
            DoExerciseActivity.startDoExerciseActivity(
                context!!, results,
                1, sectionBean, sectionBean.sectionName
            )

        }
    }

    private fun getQuestionList(
        questionBankSectionBean: QuestionBankSectionBean,
        sectionBean: QuestionBankSectionBean.SectionsBean
    ) {
        //'/examDatabase/question/student/list'

        val map = HashMap<String, String>()
        // For example, chapter 12 and section 34 send chapterId "12" and sectionId "34", along
        // with the bank and subject ids taken from the arguments.
        map["chapterId"] = questionBankSectionBean.chapterId.toString()
        map["examDatabaseId"] = questionBankBean.examDatabaseId.toString()
        map["examSubjectId"] = subjectsBean.examSubjectId.toString()
        map["sectionId"] = sectionBean.sectionId.toString()

        NetManager.getRequets(
            context, "/examDatabase/question/student/list", map, object :
                BaseCallBack<BaseResultInfo>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo?>?) {
                    // The reply can arrive after the fragment has left its host, and the toast and
                    // the dialog both need a context.
                    if (context == null) return
                    val gson = Gson()
                    // When data is null, Gson writes it as "null" and parses that back to null, so
                    // the empty check below also covers a missing data field.
                    val results =
                        gson.fromJson(
                            Gson().toJson(response?.body()?.data),
                            object : TypeToken<List<QuestionInfo>>() {}.type
                        ) as List<QuestionInfo>?
                    if (results.isNullOrEmpty()) {
                        // If the reply has no questions, a toast is shown and no dialog opens.
                        ToastUtils.showShortToast(context, "未获取到题")
                        return
                    }

                    if (results != null) {

                        // The section bean is filled with the organization, chapter and subject
                        // ids before it is passed on, so DoExerciseActivity gets every id it needs
                        // from one object; this changes the same bean the section row is bound to.
                        sectionBean.orgId = questionBankBean.orgId
                        sectionBean.chapterId = questionBankSectionBean.chapterId
                        sectionBean.examSubjectId = subjectsBean.examSubjectId
                        showChooseDoExerciseDialog(results, sectionBean, questionBankSectionBean)
                    }
                }

                // No loading view was shown for this request, so errors are left to the base
                // callback.
                override fun onError(response: Response<BaseResultInfo?>?) {
                    super.onError(response)

                }
            })
    }

    /**
     * Nothing is loaded here; loading starts in onViewCreated.
     */
    override fun initData() {

    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param subjectsBean 科目
         * @param questionBankBean 接口返回的Bean
         * @return A new instance of fragment QuestionBankSectionFragment.
         */
        @JvmStatic
        fun newInstance(
            subjectsBean: QuestionBankBean.SubjectsBean,
            questionBankBean: QuestionBankBean
        ) =
            QuestionBankSectionFragment().apply {
                // Both beans travel as Serializable, so they must stay serializable for onCreate
                // to read them back.
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, subjectsBean)
                    putSerializable(ARG_PARAM2, questionBankBean)
                }
            }
    }
}
