/*
 * Lists the simulated papers for one exam database and subject, and opens a chosen paper's
 * questions in DoExerciseActivity. newInstance stores the two beans in the arguments, and onCreate
 * reads them back into the lateinit fields. onViewCreated then uses those fields to request the
 * paper list, and the results fill a BaseQuickAdapter. A row's buttons call getQuestionList, which
 * fetches that paper's questions, copies per-type scores onto them and starts the exercise screen.
 * The arguments must be set before the view is created, because onViewCreated reads both lateinit
 * fields.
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
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response
import java.util.HashMap
import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseFragment
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.PracticeTestBean
import xin.app.zxjy.pojo.QuestionBankBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.utils.ToastUtils

/**
 * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them; both sides
 * must use the same key for each bean.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class PracticeTestFragment : BaseFragment() {
    private lateinit var subjectsBean: QuestionBankBean.SubjectsBean
    private lateinit var questionBankBean: QuestionBankBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If arguments is null these fields stay uninitialised, and onViewCreated throws when
            // it reads them, so instances should come from newInstance.
            subjectsBean = it.getSerializable(ARG_PARAM1) as QuestionBankBean.SubjectsBean
            questionBankBean = it.getSerializable(ARG_PARAM2) as QuestionBankBean
        }
    }

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_practice_test, container, false)
    }

    /**
     * Left empty; the list is set up and loaded in onViewCreated instead.
     */
    override fun initData() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        // The adapter starts with no items and only gets rows when the list request succeeds.
        var mAdapter = object : BaseQuickAdapter<PracticeTestBean, BaseViewHolder>(
            R.layout.item_practice_test
        ) {
            override fun convert(holder: BaseViewHolder, item: PracticeTestBean) {
                // Holds the answer time in seconds, used only to build the hh:mm:ss label.
                var time = 0
                holder.setText(R.id.tvName, item.paperName)
                    .setText(R.id.tvTotalScore, "总分：${item.totalScore}")
                    .setText(R.id.tvTime, "${item.answerTime}分钟")
                    .setText(R.id.tvTag, item.typeStr)
                    .setText(R.id.tvQuestionTotal, "题量：0/${item.questionCount}")
                    .setText(R.id.tvMyScore, "${item.myScore}")
                    .apply {
                        item.myAnswerTime?.let {
                            time = it.toInt()
                            // Splits seconds into hours, minutes and seconds, for example 3725
                            // gives 3725/3600 = 1, 3725/60 % 60 = 2 and 3725 % 60 = 5, shown as
                            // 01:02:05.
                            setText(
                                R.id.tvUseTime,
                                String.format(
                                    "%02d:%02d:%02d",
                                    time / 60 / 60 % 60,
                                    time / 60 % 60,
                                    time % 60
                                )
                            )
                        }
                    }
                    .setText(R.id.tvDo, "开始做题")
                    .getView<View>(R.id.linearContent)
                    .visibility = View.GONE
                holder.getView<View>(R.id.tvLook).visibility = View.GONE
                // The start button passes type 3, which getQuestionList forwards unchanged to
                // DoExerciseActivity.
                holder.getView<View>(R.id.tvDo).setOnClickListener {
                    getQuestionList(item, 3)
                }
                holder.getView<View>(R.id.tvLook).setOnClickListener {
                    // Runs the same question request but forwards type 5.
                    getQuestionList(item, 5)
                }
            }

        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = mAdapter
        val urlParams = HashMap<String, String>()
        urlParams["examDatabaseId"] = questionBankBean.examDatabaseId.toString()
        urlParams["examSubjectId"] = subjectsBean.examSubjectId.toString()
        // Sends an empty uid when no user is logged in, instead of failing on the null userInfo.
        urlParams["uid"] = if (null == UserManager.getInstance().userInfo) "" else
            UserManager.getInstance().userInfo.uid
        NetManager.getRequets(
            context,
            "/examDatabase/question/student/simulated/list",
            urlParams,
            object : BaseCallBack<BaseResultInfo>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo>?) {
                    // Serialises the untyped response data back to JSON and parses it with a
                    // TypeToken to get a typed list; null data becomes the JSON null, which Gson
                    // parses to null.
                    val mList =
                        Gson().fromJson<List<PracticeTestBean>>(
                            Gson().toJson(response?.body()?.data),
                            object :
                                TypeToken<List<PracticeTestBean>>() {}.type
                        )
                    // The null check skips the update when the response had no data.
                    if (null != mList) {
                        mAdapter.addData(mList)
                    }
                }

                override fun onError(response: Response<BaseResultInfo>?) {
                    super.onError(response)
                }

            })

    }

    /**
     * 获取问题列表
     */
    fun getQuestionList(item: PracticeTestBean, type: Int) {
        val map = HashMap<String, String>()
        // The paper id is the only parameter the question request sends.
        map["examPaperId"] = item.paperId.toString()
        // The loading view shown here is dismissed in both onSuccess and onError, so every
        // finished request hides it.
        showMMLoading()

        NetManager.getRequets(
            context,
            "/examDatabase/question/student/paper",
            map,
            object : BaseCallBack<BaseResultInfo>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo>?) {
                    dismissLoading()
                    val list =
                        Gson().fromJson<List<QuestionInfo>>(
                            Gson().toJson(response?.body()?.data),
                            object : TypeToken<List<QuestionInfo>>() {}.type
                        )
                    // When the response has no questions, a toast is shown and nothing is opened.
                    if (list == null || list.isEmpty()) {
                        ToastUtils.showShortToast(context, "未获取到题")
                        return
                    }

                    // Gives each question the eachScore of any score entry with the same
                    // questionType, using 0 when eachScore is null; if several entries match, the
                    // last one wins, and if item.questions is null the scores stay as parsed.
                    item.questions?.let {
                        list.forEach { info ->
                            run {
                                it.forEach { questionScore ->
                                    run {
                                        if (info.questionType == questionScore.questionType) {
                                            info.eachScore = questionScore.eachScore ?: 0
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Passes the scored questions, the button's type and the paper item itself to
                    // the exercise screen.
                    DoExerciseActivity.startDoExerciseActivity(
                        context!!,
                        list,
                        type,
                        QuestionBankSectionBean.SectionsBean().apply {
                            orgId = questionBankBean.orgId
                        },
                        item.paperName ?: "模拟真题",
                        item
                    )
                }

                override fun onError(response: Response<BaseResultInfo>?) {
                    super.onError(response)
                    dismissLoading()
                }

            })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param subjectsBean Parameter 1.
         * @param questionBankBean Parameter 2.
         * @return A new instance of fragment PracticeTestFragment.
         */
        @JvmStatic
        fun newInstance(subjectsBean: QuestionBankBean.SubjectsBean, questionBankBean: QuestionBankBean) =
            PracticeTestFragment()
                .apply {
                    // Both beans are stored as Serializable under the keys that onCreate reads.
                    arguments = Bundle().apply {
                        putSerializable(ARG_PARAM1, subjectsBean)
                        putSerializable(ARG_PARAM2, questionBankBean)
                    }
                }
    }
}
