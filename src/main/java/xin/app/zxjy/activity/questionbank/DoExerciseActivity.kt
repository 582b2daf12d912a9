/*
 * Runs a timed exercise session over questions passed in the launching Intent. It groups the
 * questions by type into a fixed order, shows one per page in a ViewPager and builds matching
 * exercise-card sections from the same groups. A one-second RxJava interval counts elapsed seconds
 * and shows the time left until endTime. The toolbar icon collects or uncollects the current
 * page's question on the server. The session ends by submit button, card result or the countdown
 * reaching zero, and each hands the list to DoExerciseResultActivity; onStop saves progress
 * locally for most modes.
 */
package xin.app.zxjy.activity.questionbank

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.gson.Gson
import com.lzy.okgo.model.Response
import com.mumu.dialog.MMAlertDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.Serializable
import java.util.concurrent.TimeUnit

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.config.MyApplication
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.CollectBean
import xin.app.zxjy.pojo.ExerciseCardItem
import xin.app.zxjy.pojo.PracticeTestBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.pojo.RecentlyDoExerciseBean
import xin.app.zxjy.utils.Public
import xin.app.zxjy.utils.ToastUtils
import xin.app.zxjy.view.QuestionView

/**
 * Intent extra keys; the starters and the lazy readers below use the same strings as literals, so
 * a rename must change both places.
 */
const val TITLE = "title"
const val QUESTION = "questionId"
const val SECTIONBEAN = "sectionBean"
const val DO_EXERCISE_TYPE = "doExerciseType"
const val TIMER = "timer"
const val PRACTICE_TEST_BEAN = "PracticeTestBean"

class DoExerciseActivity : BaseActivity() {
    override fun setContentView() {
        setContentView(R.layout.activity_do_exercise)
        // Types 4 through 8 hide the countdown row and the submit button. The timer still runs in
        // those modes, but it cannot be paused from the row and the paper cannot be submitted by
        // hand.
        if (doExerciseType == 5 || doExerciseType == 7 ||
                doExerciseType == 4 || doExerciseType == 6 ||
                doExerciseType == 8) {
            findViewById<LinearLayout>(R.id.linear_time).visibility = View.GONE
            findViewById<TextView>(R.id.tv_submit).visibility = View.GONE
        }

    }

    override fun initData(saveInstance: Bundle?) {
        title = titleStr
        // The icon starts as uncollected; setCollect later corrects it for each page shown.
        setRight("", R.mipmap.icon_uncollect)
        toolbar_Right_Img.setOnClickListener {
            // Acts on the question on the visible page. Operation "0" uncollects and "1" collects,
            // chosen from the local flag.
            val questionInfo = listTotol[findViewById<ViewPager>(R.id.viewPager).currentItem]
            val params = HashMap<String, String>()
            params["operation"] = if (questionInfo.isCollect) "0" else "1"
            params["orgId"] = "${sectionBean?.orgId}"
            params["questionId"] = "${questionInfo.questionId}"
            // Sends an empty uid when no user is logged in.
            params["uid"] = if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid
            showLoading()
            NetManager.postRequets(this, "/examDatabase/question/student/collect", params, object : BaseCallBack<BaseResultInfo>(this, "不显示") {
                override fun onSuccess(response: Response<BaseResultInfo>?) {
                    hideLoading()
                    // The flag and icon change only after the server replies with success, so a
                    // failed request leaves both as they were.
                    questionInfo.isCollect = !questionInfo.isCollect
                    toolbar_Right_Img.setImageResource(if (questionInfo.isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
                }

                override fun onError(response: Response<BaseResultInfo>?) {
                    super.onError(response)
                    hideLoading()
                }
            })
        }
        // initInfo fills listTotol and exerciseCardItems, which the timer's finish path and the
        // card button both use.
        initInfo()
        // Elapsed seconds from a resumed session; a fresh session has no extra and starts at 0.
        startTime = intent.getLongExtra("timer", 0L)
        if (doExerciseType == 3) {
            // Practice tests take their limit from answerTime in minutes, converted to seconds: 90
            // becomes 5400. Every other type keeps the default of 7200.
            practiceTestBean?.answerTime?.let { endTime = it * 60 }
        }
        startTimer(startTime)
        findViewById<TextView>(R.id.tvQustionCard).setOnClickListener {
            // Request code 300 is the one onActivityResult handles.
            ExerciseCardActivity.startExerciseCardActivityForResult(this, exerciseCardItems, doExerciseType, 300)
        }
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            submitPaper()
        }
    }

    /**
     * Elapsed seconds, updated on each tick. It is passed to the results screen, saved in onStop
     * and used to resume after a pause.
     */
    var startTime: Long = 0L
    private var subscribe: Disposable? = null
    /**
     * Countdown limit in seconds, two hours unless a practice test sets it.
     */
    private var endTime = 60 * 60 * 2

    fun startTimer(start: Long) {
        // intervalRange emits start, start+1, … with no first delay, one value per second. Its
        // count of Long.MAX_VALUE - start keeps the last value from overflowing. Values are
        // observed on the main thread because each tick writes to views.
        subscribe = Observable.intervalRange(start, Long.MAX_VALUE - start, 0, 1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { it ->
            startTime = it
            // Time left is the limit minus elapsed seconds. With endTime 7200 and a tick of 3600,
            // 3600 remains and the label shows "01:00:00".
            val time = endTime - it
            // When the time left reaches exactly zero, the current answers go to the results
            // screen and this screen closes.
            if (time == 0L) {
                DoExerciseResultActivity.startDoExerciseResultActivity(this, listTotol, sectionBean, titleStr, doExerciseType, startTime, practiceTestBean)
                finish()
            }
            // remaining seconds shown as hh:mm:ss
            val hms = String.format("%02d:%02d:%02d", time / 3600 % 60, time / 60 % 60, time % 60)
            findViewById<TextView>(R.id.tv_time).text = hms
        }
    }

    fun stopTimer() {
        // Disposing ends the tick stream; startTimer(startTime) continues from the last elapsed
        // value.
        subscribe?.dispose()
    }

    override fun initView() {
        super.initView()
        // Returning true consumes every touch, so the seek bar only shows progress and cannot be
        // dragged.
        findViewById<SeekBar>(R.id.seekBar).setOnTouchListener { _, _ -> return@setOnTouchListener true }
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {

            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {

            }

            override fun onPageSelected(pos: Int) {
                // The seek bar and label are 1-based: page 0 shows "1/N".
                val int = pos + 1
                findViewById<SeekBar>(R.id.seekBar).progress = int
                findViewById<TextView>(R.id.tv_index).text = "$int/${listTotol.size}"
                // Each newly selected page refreshes the collect icon for its question.
                setCollect(pos)
            }

        })
        findViewById<TextView>(R.id.tv_last).setOnClickListener {
            // Stops on the first page with a toast instead of moving to index -1.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem == 0) {
                ToastUtils.showShortToast(applicationContext, "前面没有题了")
                return@setOnClickListener
            }
            findViewById<ViewPager>(R.id.viewPager).currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem - 1
        }
        findViewById<TextView>(R.id.tv_next).setOnClickListener {
            // Stops on the last page, index size - 1, so it never moves past the adapter's count.
            if (findViewById<ViewPager>(R.id.viewPager).currentItem >= listTotol.size - 1) {
                ToastUtils.showShortToast(applicationContext, "后面没有题了")
                return@setOnClickListener
            }
            findViewById<ViewPager>(R.id.viewPager).currentItem = findViewById<ViewPager>(R.id.viewPager).currentItem + 1
        }
        findViewById<LinearLayout>(R.id.linear_time).setOnClickListener {
            // Pausing stops the ticks while the dialog is up; its button restarts them from the
            // saved elapsed time, so paused time is not counted.
            stopTimer()
            MMAlertDialog.showDialog(this, "暂停", "做题累了，休息一下吧", null, "继续做题", false, null, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                startTimer(startTime)
            })
        }

    }

    /**
     * Shows the cached collect flag at once. It asks the server for the status only when the flag
     * is false, so a question already known as collected is not queried again.
     */
    private fun setCollect(pos: Int) {
        val questionInfo = listTotol[pos]
        toolbar_Right_Img.setImageResource(if (questionInfo.isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
        if (questionInfo.isCollect) {
            return
        }
        val params = HashMap<String, String>()
        params["orgId"] = "${sectionBean?.orgId}"
        params["questionId"] = "${questionInfo.questionId}"
        params["uid"] = if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid
        NetManager.getRequets(this, "/examDatabase/question/student/collect/status", params, object : BaseCallBack<BaseResultInfo>(this, "不显示") {
            override fun onSuccess(response: Response<BaseResultInfo>?) {
                // The untyped data is turned back into JSON and read as a CollectBean.
                val collectBean = Gson().fromJson(Gson().toJson(response?.body()?.data), CollectBean::class.java)
                // The reply is dropped if the user has moved to another page meanwhile, so a late
                // answer cannot set the icon for the wrong question.
                if (questionInfo != listTotol[findViewById<ViewPager>(R.id.viewPager).currentItem]) return
                if (collectBean != null) {
                    questionInfo.isCollect = collectBean.isCollectStatus()
                    toolbar_Right_Img.setImageResource(if (questionInfo.isCollect) R.mipmap.icon_collect else R.mipmap.icon_uncollect)
                }
            }

            override fun onError(response: Response<BaseResultInfo>?) {
                super.onError(response)
            }
        })
    }

    /**
     * All questions in display order; a question's index here is its page index.
     */
    var listTotol = mutableListOf<QuestionInfo>()

    private fun initInfo() {
        // Reads the list written by a companion starter under the same key.
        val questionInfos = intent.getSerializableExtra("questionId") as MutableList<QuestionInfo>
        setQuestionInfo(questionInfos)
    }

    private fun setQuestionInfo(results: MutableList<QuestionInfo>?) {
        if (results != null) {
            val radioQuestionList = mutableListOf<QuestionInfo>()
            val muliQuestionList = mutableListOf<QuestionInfo>()
            val fillBlankQuestionList = mutableListOf<QuestionInfo>()
            val saQuestionList = mutableListOf<QuestionInfo>()
            val waQuestionList = mutableListOf<QuestionInfo>()
            val judgeQuestionList = mutableListOf<QuestionInfo>()
            // fromIterable and groupBy run without a scheduler here, so every group is filled
            // synchronously before the checks below. Types outside 1–6 fall through the when and
            // are left out of both the pages and the card.
            Observable.fromIterable(results).groupBy { it.questionType }.subscribe { observable ->
                when (observable.key) {
                    1 -> observable.subscribe {
                        radioQuestionList.add(it)
                    }
                    6 -> observable.subscribe {
                        muliQuestionList.add(it)
                    }
                    5 -> observable.subscribe {
                        waQuestionList.add(it)
                    }
                    2 -> observable.subscribe {
                        saQuestionList.add(it)
                    }
                    3 -> observable.subscribe {
                        fillBlankQuestionList.add(it)
                    }
                    4 -> observable.subscribe {
                        judgeQuestionList.add(it)
                    }
                }
            }
            // Card sections are added only for non-empty groups, in the type order 1, 6, 5, 4, 2,
            // 3.
            if (radioQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(radioQuestionList, "单选题"))
            }
            if (muliQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(muliQuestionList, "多选题"))
            }
            if (waQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(waQuestionList, "不定项"))
            }
            if (judgeQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(judgeQuestionList, "判断题"))
            }
            if (saQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(saQuestionList, "解答题"))
            }
            if (fillBlankQuestionList.isNotEmpty()) {
                exerciseCardItems.add(ExerciseCardItem(fillBlankQuestionList, "填空题"))
            }

            // Pages are concatenated in the same type order as the card sections, so the card's
            // groups line up with the pages.
            listTotol.addAll(radioQuestionList)
            listTotol.addAll(muliQuestionList)
            listTotol.addAll(waQuestionList)
            listTotol.addAll(judgeQuestionList)
            listTotol.addAll(saQuestionList)
            listTotol.addAll(fillBlankQuestionList)

            // Positions are 1-based: the third page gets 3. onActivityResult subtracts 1 from a
            // chosen position to get the page.
            listTotol.forEachIndexed { index, questionInfo ->
                questionInfo.position = index + 1
            }

            // Setting max to the count makes progress, the page index plus one, reach max on the
            // last page.
            findViewById<SeekBar>(R.id.seekBar).max = listTotol.size
            findViewById<SeekBar>(R.id.seekBar).progress = 1
            findViewById<TextView>(R.id.tv_index).text = "1/${listTotol.size}"
        }
        // 题目
        findViewById<ViewPager>(R.id.viewPager).adapter = object : FragmentStatePagerAdapter(supportFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(pos: Int): Fragment {
                val questionInfo = listTotol[pos]
                val doExerciseFragment = DoExerciseFragment.newInstance(pos.toString(), questionInfo, doExerciseType)
                doExerciseFragment.setOnChooseListener(object : QuestionView.OnChooseListener {
                    override fun onSingleSelection(questionInfo: QuestionInfo) {

                    }

                    override fun multipleSelection(questionInfo: QuestionInfo) {

                    }

                    override fun judge(questionInfo: QuestionInfo) {

                    }
                })
                return doExerciseFragment
            }

            override fun getCount(): Int {
                return listTotol.size
            }

        }
        // Setting the first page does not trigger onPageSelected, so the first question's collect
        // status is fetched here.
        if (listTotol.size > 0) {
            setCollect(0)
        }
    }


    override fun onStop() {
        super.onStop()
        // For all types except 5, 7 and 8, each stop replaces the stored questions with the
        // current list. It also saves a summary, including elapsed seconds, to shared preferences
        // under "recentlyDoExercise". The "快速做题" title is stored as an empty string in the
        // summary's fourth argument.
        if (doExerciseType != 5 && doExerciseType != 8 && doExerciseType != 7) {
            MyApplication.getInstance().daoSession.questionInfoDao.deleteAll()
            MyApplication.getInstance().daoSession.questionInfoDao.insertInTx(listTotol)
            val recentlyDoExerciseBean = RecentlyDoExerciseBean(titleStr, doExerciseType,
                    System.currentTimeMillis(),if(titleStr == "快速做题"){""}else{titleStr}, sectionBean, startTime)
            Public.getSp(MyApplication.getInstance().applicationContext).putString("recentlyDoExercise", Gson().toJson(recentlyDoExerciseBean))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the tick stream so it stops writing to this screen's views after it is gone.
        stopTimer()
    }

    /**
     * Card sections built in setQuestionInfo and passed to ExerciseCardActivity.
     */
    var exerciseCardItems = mutableListOf<ExerciseCardItem>()
    /**
     * Falls back to 1 when the extra is absent.
     */
    private val doExerciseType by lazy { intent.getIntExtra("doExerciseType", 1) }
    private val sectionBean by lazy { intent.getSerializableExtra("sectionBean") as QuestionBankSectionBean.SectionsBean? }
    private val practiceTestBean by lazy { intent.getSerializableExtra("PracticeTestBean") as PracticeTestBean? }
    private val titleStr by lazy { intent.getStringExtra("title") }
    
    /**
     * Counts unfinished questions. With none left it goes straight to the results. Otherwise it
     * asks for confirmation and shows the finished count: 20 questions with 5 unfinished reads as
     * 15 of 20.
     */
    private fun submitPaper() {
        var i = 0
        listTotol.forEach {
            if (!it.isFinish()) {
                i++
            }
        }

        if (i == 0) {
            DoExerciseResultActivity.startDoExerciseResultActivity(this, listTotol, sectionBean, titleStr, doExerciseType, startTime, practiceTestBean)
            finish()
        } else {
            MMAlertDialog.showDialog(this, "交卷", "您只完成了${listTotol.size}道试题中的${listTotol.size - i}道", "再检查一下", "交卷", true, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            }, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
                DoExerciseResultActivity.startDoExerciseResultActivity(this, listTotol, sectionBean, titleStr, doExerciseType, startTime, practiceTestBean)
                finish()
            })
        }
    }

    companion object {
        /**
         * The three starters differ only in their extra: none, a practice test bean, or elapsed
         * seconds to resume from. The list is cast to Serializable, so a list type that is not
         * Serializable throws here.
         */
        fun startDoExerciseActivity(context: Context, questionInfos: List<QuestionInfo>, doExerciseType: Int, sectionBean: QuestionBankSectionBean.SectionsBean?, title: String) {
            val intent = Intent(context, DoExerciseActivity::class.java)
            intent.putExtra("questionId", questionInfos as Serializable)
            intent.putExtra("doExerciseType", doExerciseType)
            intent.putExtra("sectionBean", sectionBean as Serializable?)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /**
         * Used for practice tests; initData reads answerTime from this bean only when
         * doExerciseType is 3.
         */
        fun startDoExerciseActivity(context: Context, questionInfos: List<QuestionInfo>, doExerciseType: Int, sectionBean: QuestionBankSectionBean.SectionsBean?, title: String, practiceTestBean: PracticeTestBean) {
            val intent = Intent(context, DoExerciseActivity::class.java)
            intent.putExtra("questionId", questionInfos as Serializable)
            intent.putExtra("doExerciseType", doExerciseType)
            intent.putExtra("sectionBean", sectionBean as Serializable?)
            intent.putExtra("title", title)
            intent.putExtra("PracticeTestBean", practiceTestBean)
            context.startActivity(intent)
        }

        /**
         * Used to resume a session; timer becomes the elapsed seconds the countdown starts from.
         */
        fun startDoExerciseActivity(context: Context, questionInfos: List<QuestionInfo>, doExerciseType: Int, sectionBean: QuestionBankSectionBean.SectionsBean?, title: String, timer: Long) {
            val intent = Intent(context, DoExerciseActivity::class.java)
            intent.putExtra("questionId", questionInfos as Serializable)
            intent.putExtra("doExerciseType", doExerciseType)
            intent.putExtra("sectionBean", sectionBean as Serializable?)
            intent.putExtra("title", title)
            intent.putExtra("timer", timer)
            context.startActivity(intent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                300 -> {
                    // choosePos of -2, or no data, does nothing. -1 submits the paper. Any other
                    // value is a 1-based question position: 5 jumps to page 4 without animation.
                    val intExtra = data?.getIntExtra("choosePos", -2)
                    when (intExtra) {
                        null, -2 -> {
                        }
                        -1 -> {
                            submitPaper()
                        }
                        else -> {
                            findViewById<ViewPager>(R.id.viewPager).setCurrentItem(intExtra - 1, false)
                        }
                    }
                }
            }
        }
    }
}
