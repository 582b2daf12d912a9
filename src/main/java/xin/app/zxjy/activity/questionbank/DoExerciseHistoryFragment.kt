/*
 * Lists the past practice records of one section and reopens a chosen record as an exercise.
 * newInstance stores the section and a type in the arguments, and the lazy properties read them
 * back. onViewCreated builds the list adapter, posts the section's orgId, the type and the user's
 * uid to the record endpoint, and appends the records it gets back. Tapping a row calls
 * getQuestionList, which fetches that record's questions in one batch, copies each recorded answer
 * onto its question, and starts DoExerciseActivity. The type also decides the row titles, whether
 * the score shows, and the title passed on launch.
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
import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseFragment
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.DoExerciseHistoryBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.utils.Public
import xin.app.zxjy.utils.ToastUtils
import android.text.TextUtils
import java.util.Date

/**
 * Argument keys shared by newInstance and the lazy readers below, so both sides must use the same
 * constant.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DoExerciseHistoryFragment : BaseFragment() {
    /**
     * Read once, on first access. It is null when there are no arguments or no section was passed,
     * and the request below then sends the text "null" as orgId.
     */
    val sectionBean by lazy {
        arguments?.getSerializable(ARG_PARAM1) as QuestionBankSectionBean.SectionsBean?
    }

    /**
     * Falls back to 1 when the key is absent, but is null when the fragment has no arguments at
     * all. A null type fails every equality check below and is sent as "null".
     */
    val type by lazy {
        arguments?.getInt(ARG_PARAM2, 1)
    }//1 章节 2快速 3试卷

    /**
     * Any type outside 1 to 3, including null, maps to an empty label.
     */
    private val typeStr: String
        get() = when (type) {
            1 -> "章节"
            2 -> "快速题"
            3 -> "试卷"
            else -> ""
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_do_exercise_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is local to this view, and the network callback below appends to it.
        val adapter = object : BaseQuickAdapter<DoExerciseHistoryBean, BaseViewHolder>(R.layout.item_do_exercese_history) {
            override fun convert(holder: BaseViewHolder, item: DoExerciseHistoryBean) {
                if (type == 2) {
                    holder.setText(R.id.tvName, "快速做题")

                } else {
                    holder.setText(R.id.tvName, item.name)
                }
                // The total is the size of the details list, not correctErrorSum; for example, 10
                // details show as 10 questions whatever the counts are.
                holder.setText(R.id.tvTotal, "共记" + item.details.size + "道题")
                    .setText(R.id.tvTime, Public.formatterDate.format(Date(item.submitDate)))
                // usedTime is split into minutes and seconds, so 3725 shows as "62:05".
                val timem = item.usedTime / 60
                val times = item.usedTime % 60
                holder.setText(R.id.tvTime2, String.format("%02d:%02d", timem, times))
                    .setText(R.id.tvError, item.errorQuestionNum.toString());
                holder.setText(R.id.tvCorrect, item.correctQuestionNum.toString());
                holder.setText(R.id.tvScore, item.score.toString() + "分");
                // The score view is shown only for type 3 and is removed from the layout
                // otherwise.
                holder.getView<View>(R.id.tvScore).visibility = if (type == 3) View.VISIBLE else View.GONE
                // An empty name hides the title, except the fixed one that type 2 set.
                holder.getView<View>(R.id.tvName).visibility = if (type != 2 && item.name.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Binding sets a new listener every time, so a recycled row always opens the item
                // it currently shows. Rows always pass typec 1, which launches in mode 5.
                holder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        getQuestionList(item, 1);
                    }
                })
            }

        }
        getView()!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(activity)
            this.adapter = adapter
        }
        val map = HashMap<String, String>()
        map["orgId"] = sectionBean?.orgId.toString()
        map["type"] = type.toString()
        // With no logged-in user an empty uid is sent rather than skipping the request.
        map["uid"] = if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid//参数
        NetManager.postRequets(activity, "/examDatabase/question/student/record", map, object : BaseCallBack<BaseResultInfo>(activity, "不显示") {
            override fun onSuccess(response: Response<BaseResultInfo>) {
                dismissLoading()
                // The untyped data field is written back to JSON and parsed with a TypeToken,
                // which turns it into a typed list of records.
                val gson = Gson()
                val results: List<DoExerciseHistoryBean> =
                    gson.fromJson(gson.toJson(response.body().data), object : TypeToken<List<DoExerciseHistoryBean?>?>() {}.type)
                // addData appends, so the records follow any rows already in the adapter.
                adapter.addData(results)
            }

            override fun onError(response: Response<BaseResultInfo>?) {
                super.onError(response)
                dismissLoading()
            }
        })
    }

    /**
     * typec chooses the launch mode: 1 starts mode 5, 2 starts mode 2, and any other value fetches
     * the questions but launches nothing.
     */
    fun getQuestionList(data: DoExerciseHistoryBean, typec: Int) {
        // The ids keep the order of details, and repeated question ids are sent repeatedly.
        val ids: MutableList<String> = arrayListOf()
        data.details.forEach {
            ids.add(it.questionId.toString())
        }
        showMMLoading()
        NetManager.getRequetsArray(
            context, "/examDatabase/question/student/details/batch",
            "questionIds", ids,
            object : BaseCallBack<BaseResultInfo>(activity, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo>?) {
                    dismissLoading()
                    // A missing body or data gives null here, which takes the same
                    // toast-and-return path as an empty list.
                    val results: List<QuestionInfo>? =
                        Gson().fromJson(Gson().toJson(response?.body()?.data), object : TypeToken<List<QuestionInfo?>?>() {}.type)
                    if (results.isNullOrEmpty()) {
                        ToastUtils.showShortToast(context, "未获取到题")
                        return
                    }

                    // Restore the recorded answers onto the loaded questions
                    results.forEach {
                        // Every loaded question is checked against every detail. If one id appears
                        // twice in details, the later detail's flags win, while option marks from
                        // both stay set.
                        for (d in data.details) {
                            if (it.questionId != d.questionId) continue
                            // Null flags are stored as false.
                            it.setIsFinish(d.hasAnswer ?: false)
                            it.setIsCorrect(d.correct ?: false)
                            // Without answer text only the finished and correct flags are
                            // restored.
                            if (d.answerText.isNullOrEmpty()) continue
                            when (it.questionType) {
                                // Choice-like types mark each option whose optionId equals an
                                // answer entry; for example, answers ["A","C"] check options A and
                                // C and leave the others untouched.
                                1, 5, 6 -> {
                                    it.choice.options.forEach { k ->
                                        if (d.answerText.any {
                                                k.optionId == it
                                            }) k.isChecked = true
                                    }
                                }

                                2 -> {
                                    // Question-and-answer text is joined with commas, so ["x","y"]
                                    // becomes "x,y".
                                    it.qa.userAnswer = TextUtils.join(",", d.answerText)
                                }

                                3 -> {
                                    // Fill-in-blank answers are kept as the same list, one entry
                                    // per blank.
                                    it.fillInBlank.userAnswers = d.answerText
                                }

                                4 -> {
                                    // Judgment items are matched by their questionContent text,
                                    // not by an id.
                                    it.judgment.forEach { k ->
                                        if (d.answerText.any {
                                                k.questionContent == it
                                            }) k.isChecked = true
                                    }
                                }
                            }
                        }
                    }
                    // Question types other than 1 to 6 get no answer restored but are still passed
                    // on.
                    when (typec) {
                        1 -> {
                            DoExerciseActivity.startDoExerciseActivity(
                                context!!,
                                results,
                                5,
                                sectionBean,
                                if (type == 2) "快速做题" else data.name
                            )
                        }

                        2 -> {
                            DoExerciseActivity.startDoExerciseActivity(
                                context!!,
                                results,
                                2,
                                sectionBean,
                                if (type == 2) "快速做题" else data.name
                            )

                        }
                    }

                }

                override fun onError(response: Response<BaseResultInfo>?) {
                    super.onError(response)
                    dismissLoading()
                }
            })
    }

    /**
     * Left empty; the list is loaded in onViewCreated instead.
     */
    override fun initData() {
    }

    companion object {
        /**
         * Creates a new instance of this fragment.
         *
         * @param sectionsBean The section whose history is shown.
         * @param i The history type: 1 chapter, 2 quick, 3 paper.
         * @return A new instance of fragment DoExerciseHistoryFragment.
         */
        @JvmStatic
        fun newInstance(sectionsBean: QuestionBankSectionBean.SectionsBean?, i: Int): DoExerciseHistoryFragment {
            // Arguments are set only here, so a fragment made any other way has null sectionBean
            // and type.
            return DoExerciseHistoryFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_PARAM1, sectionsBean)
                    // The Int is boxed as an Integer, which the getInt call in type reads back.
                    putSerializable(ARG_PARAM2, i)
                }
            }
        }
    }
}
