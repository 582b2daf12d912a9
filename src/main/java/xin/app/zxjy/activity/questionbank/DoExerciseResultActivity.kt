/*
 * Shows a summary after an exercise session and, for most session types, posts the answers to the
 * server. A caller starts it through the companion launcher, which packs the question list,
 * section, title, session type, elapsed time and practice paper into the intent. Lazy properties
 * read those extras back on first use. initData sorts the questions into six lists by
 * questionType, counts right and wrong answers per list into rows for the RecyclerView, then
 * builds a JSON body with per-question details and an optional score and posts it. The resolution
 * button reopens the same questions in DoExerciseActivity in JieXi mode and closes this screen.
 */
package xin.app.zxjy.activity.questionbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lzy.okgo.model.Response
import io.reactivex.Observable
import java.io.Serializable
import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.DoExerciseResultBean
import xin.app.zxjy.pojo.PracticeTestBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.pojo.QuestionResultBean

/**
 * 看完解析 返回到这里 ： 可再看一遍解析，可退出
 */
class DoExerciseResultActivity : BaseActivity() {

    companion object {

        /**
         * Launches this screen. Each putExtra key here must match the key its lazy property reads
         * below, since nothing else links them. doExerciseType should be one of the DoExerciseType
         * constants, and timer is passed through unchanged as myAnswerTime.
         */
        fun startDoExerciseResultActivity(
            context: Context,
            questionInfos: List<QuestionInfo>,
            sectionBean: QuestionBankSectionBean.SectionsBean?,
            titleStr: String,
            doExerciseType: Int,
            timer: Long,
            practiceTestBean: PracticeTestBean?
        ) {
            context.startActivity(
                Intent(
                    context,
                    DoExerciseResultActivity::class.java
                ).apply {
                    // The question list travels under the key "questionId". The cast throws
                    // ClassCastException if the concrete list is not Serializable.
                    this.putExtra("questionId", questionInfos as Serializable)
                    // sectionBean and practiceTestBean may be null. The nullable cast lets a null
                    // extra be stored and read back as null.
                    this.putExtra("sectionBean", sectionBean as Serializable?)
                    this.putExtra("title", titleStr)
                    this.putExtra("doExerciseType", doExerciseType)
                    this.putExtra("timer", timer)
                    this.putExtra("PracticeTestBean",practiceTestBean as Serializable?)
                })

        }

    }

    private val sectionBean: QuestionBankSectionBean.SectionsBean? by lazy {
        intent.getSerializableExtra("sectionBean") as QuestionBankSectionBean.SectionsBean?
    }

    /**
     * Read back as a mutable list of the same questions. The screen counts them, scores them and
     * hands them on to the resolution view.
     */
    private val results: MutableList<QuestionInfo> by lazy {
        intent.getSerializableExtra("questionId") as MutableList<QuestionInfo>
    }
    private val titleStr: String by lazy {
        intent.getStringExtra("title")
    }

    /**
     * Falls back to ZhangJieKaoShi (1) when the extra is absent, so a missing type is still
     * handled as a submitting session.
     */
    private val doExerciseType: Int by lazy {
        intent.getIntExtra("doExerciseType",
            DoExerciseType.ZhangJieKaoShi
        )
    }
    private val practiceTestBean: PracticeTestBean? by lazy {
        intent.getSerializableExtra("PracticeTestBean") as PracticeTestBean?
    }

    /**
     * Inflates the layout and wires the only button. results, sectionBean and titleStr are first
     * resolved when the button is tapped, unless initData has already touched them.
     */
    override fun setContentView() {
        setContentView(R.layout.activity_do_exercise_result)

        findViewById<TextView>(R.id.tvLookResolution).setOnClickListener {
            DoExerciseActivity.startDoExerciseActivity(
                this,
                results,
                DoExerciseType.JieXi,
                sectionBean,
                titleStr
            )
            // Finishing here drops the summary from the back stack, so leaving the resolution
            // screen does not return to it.
            finish()
        }
    }


    override fun initData(saveInstance: Bundle?) {
        setTitle(titleStr)
        val singleQuestionTypes = mutableListOf<QuestionInfo>()
        val multipleQuestionTypes = mutableListOf<QuestionInfo>()
        val uncertainlyQuestionTypes = mutableListOf<QuestionInfo>()
        val judgeQuestionTypes = mutableListOf<QuestionInfo>()
        val answerQuestionTypes = mutableListOf<QuestionInfo>()
        val blankQuestionTypes = mutableListOf<QuestionInfo>()

        // With no schedulers, this chain runs synchronously on the calling thread, so all six
        // lists are filled before the counting below. Each group is subscribed inside the outer
        // subscriber as it is emitted, which is how its items reach the matching list.
        Observable.fromIterable(results)
            .groupBy {
                it.questionType
            }
            .subscribe {
                // Keys are matched by numeric value: 1 goes to the single-choice list, 6 to
                // multiple choice, 5 to uncertain, 4 to true/false, 2 to written answer and 3 to
                // fill-in-the-blank. Any other value, such as 7 or 8, matches no branch, and those
                // questions appear in no row.
                when (it.key) {
                    DoExerciseType.ZhangJieKaoShi -> {
                        it.subscribe { singleQuestionTypes.add(it) }
                    }
                    DoExerciseType.KuaiSuZuoTiLianXi -> {
                        it.subscribe { multipleQuestionTypes.add(it) }
                    }
                    DoExerciseType.JieXi -> {
                        it.subscribe { uncertainlyQuestionTypes.add(it) }
                    }
                    DoExerciseType.ZhangJieLianXi -> {
                        it.subscribe { judgeQuestionTypes.add(it) }
                    }
                    DoExerciseType.KuaiSuZuoTiKaoShi -> {
                        it.subscribe { answerQuestionTypes.add(it) }
                    }
                    DoExerciseType.ZhenTi -> {
                        it.subscribe { blankQuestionTypes.add(it) }
                    }
                }
            }

        // Holds one row per non-empty list, always in the order single, multiple, uncertain,
        // true/false, written answer, fill-in-the-blank. An empty list adds no row.
        val data = mutableListOf<DoExerciseResultBean>()

        // 算分用的
        var allScore = 0

        // Every question that isCorrect rejects counts as wrong. For example, 5 single-choice
        // questions with 3 correct give the row (单选题, 3, 2).
        if (singleQuestionTypes.isNotEmpty()) {
            var singleCorrectNumber = 0
            for (info in singleQuestionTypes) {
                if (info.isCorrect()) {
                    singleCorrectNumber++
                }
            }
            val singleUnCorrectNumber = singleQuestionTypes.size - singleCorrectNumber
            data.add(DoExerciseResultBean("单选题", singleCorrectNumber, singleUnCorrectNumber))

        }

        if (multipleQuestionTypes.isNotEmpty()) {
            var multipleCorrectNumber = 0
            for (info in multipleQuestionTypes) {
                if (info.isCorrect()) {
                    multipleCorrectNumber++
                }
            }

            val multipleUnCorrectNumber = multipleQuestionTypes.size - multipleCorrectNumber

            data.add(DoExerciseResultBean("多选题", multipleCorrectNumber, multipleUnCorrectNumber))

        }

        if (uncertainlyQuestionTypes.isNotEmpty()) {
            var uncertainlyCorrectNumber = 0
            for (info in uncertainlyQuestionTypes) {
                if (info.isCorrect()) {
                    uncertainlyCorrectNumber++
                }
            }

            val unCorrectNumber = uncertainlyQuestionTypes.size - uncertainlyCorrectNumber

            data.add(DoExerciseResultBean("不定项", uncertainlyCorrectNumber, unCorrectNumber))

        }

        if (judgeQuestionTypes.isNotEmpty()) {
            var judgeCorrectNumber = 0
            for (info in judgeQuestionTypes) {
                if (info.isCorrect()) {
                    judgeCorrectNumber++
                }
            }

            val unCorrectNumber = judgeQuestionTypes.size - judgeCorrectNumber

            data.add(DoExerciseResultBean("判断题", judgeCorrectNumber, unCorrectNumber))

        }

        if (answerQuestionTypes.isNotEmpty()) {
            var judgeAnswerCorrectNumber = 0
            for (info in answerQuestionTypes) {
                if (info.isCorrect()) {
                    judgeAnswerCorrectNumber++
                }
            }

            val unCorrectNumber = answerQuestionTypes.size - judgeAnswerCorrectNumber

            data.add(DoExerciseResultBean("解答题", judgeAnswerCorrectNumber, unCorrectNumber))

        }
        if (blankQuestionTypes.isNotEmpty()) {
            var judgeBlankCorrectNumber = 0
            for (info in blankQuestionTypes) {
                if (info.isCorrect()) {
                    judgeBlankCorrectNumber++
                }
            }

            val unCorrectNumber = blankQuestionTypes.size - judgeBlankCorrectNumber

            data.add(DoExerciseResultBean("填空题", judgeBlankCorrectNumber, unCorrectNumber))

        }

        // The adapter receives the list built above, so rows appear in that order and binding only
        // formats the stored counts.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = object : BaseQuickAdapter<DoExerciseResultBean, BaseViewHolder>(
            R.layout.item_do_exercese_result, data
        ) {
            override fun convert(helper: BaseViewHolder, item: DoExerciseResultBean) {
                // 题目类型，答对数量，答错数量
                helper.setText(R.id.tvTypeName, item.typeName)
                    .setText(R.id.tvCorrectNumber, item.correctNumber.toString())
                    .setText(R.id.tvUnCorrectNumber, item.unCorrectNumber.toString())
            }
        }

        // Quick practice sessions (6) skip submission entirely. Every other type posts its
        // answers.
        if (doExerciseType == DoExerciseType.KuaiSuZuoTiLianXi || doExerciseType == DoExerciseType.KuaiSuZuoTiLianXi) {

        } else {
            // Section and paper ids are added only when present, so a null sectionBean or
            // practiceTestBean simply leaves those keys out of the request body.
            val params = hashMapOf<String, Any>()
            sectionBean?.chapterId?.let {
                params["chapterId"] = it
            }

            sectionBean?.examSubjectId?.let {
                params["examSubjectId"] = it
            }

            sectionBean?.orgId?.let {
                params["orgId"] = it
            }

            sectionBean?.sectionId?.let {
                params["sectionId"] = it
            }
            practiceTestBean?.paperId?.let {
                params["examPaperId"] = it
            }

            // Elapsed time from the launcher, or 0 when the extra is missing.
            params["myAnswerTime"] =
                intent.getLongExtra("timer", 0)

            params["type"] =
                doExerciseType

            // An absent user yields an empty uid rather than skipping the request.
            params["uid"] =
                if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid

            // Gets one detail per question, in results order, carrying the chosen answers,
            // correctness, whether it was answered and its id.
            val details = mutableListOf<QuestionResultBean>()

            // 算分
            for (info in results) {
                if (info.isCorrect()) {
                    allScore += info.eachScore
                }
                details.add(
                    QuestionResultBean(
                        info.userChooseAnswerList,
                        info.isCorrect(),
                        info.hasAnswer(),
                        info.questionId
                    )
                )
            }

            // The score is sent as a string only for ZhenTi (3) sessions. Other types send details
            // without myScore.
            if (doExerciseType == DoExerciseType.ZhenTi){
                params["myScore"] = allScore.toString()
                println("------------------->得分：$allScore")
            }
            params["details"] = details
            // The JSON body is posted from this activity, and its response does not change what
            // the screen shows.
            NetManager.postJsonRequets(
                this,
                "/examDatabase/paper/student/submit",
                params, object : BaseCallBack<BaseResultInfo>(this, "不显示") {
                    override fun onError(response: Response<BaseResultInfo>?) {
                        super.onError(response)
                    }

                    override fun onSuccess(response: Response<BaseResultInfo>) {
                    }
                }
            )
        }
    }
}
