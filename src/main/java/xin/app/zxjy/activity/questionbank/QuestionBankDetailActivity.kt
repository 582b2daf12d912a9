/*
 * Shows one exam subject's question bank as three fragments in a pager that cannot be swiped,
 * switched by a radio group. Tapping the title opens a subject chooser, and the chosen subject
 * rebuilds all pages. The right toolbar icon opens a menu that leads to collected questions, wrong
 * questions or exercise history. Collected and wrong lists arrive as id lists, the ids go to a
 * batch details request, and the returned questions open DoExerciseActivity. Each resume refreshes
 * the bank totals used by that menu and, after one second, rebuilds a "recent exercise" bar from
 * shared preferences.
 */
package xin.app.zxjy.activity.questionbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lzy.okgo.model.Response

import java.io.Serializable

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.callback.BaseCallBack
import xin.app.zxjy.config.MyApplication
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.manager.NetManager
import xin.app.zxjy.manager.UserManager
import xin.app.zxjy.pojo.BaseResultInfo
import xin.app.zxjy.pojo.QuestionBankBean
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.pojo.QuestionTotalBean
import xin.app.zxjy.pojo.RecentlyDoExerciseBean
import xin.app.zxjy.utils.Public
import xin.app.zxjy.utils.ToastUtils
import xin.app.zxjy.view.ChooseMorePopupWindow
import xin.app.zxjy.view.ChooseSubjectPopupWindow
import xin.app.zxjy.view.NoScrollViewPager

class QuestionBankDetailActivity : BaseActivity(){
    /**
     * The currently selected subject. Choosing another one in the subject popup replaces it before
     * initFragment runs, so new pages are always built from the latest choice.
     */
    private lateinit var subjectBean : QuestionBankBean.SubjectsBean
    private lateinit var questionBankBean : QuestionBankBean
    /**
     * Read once from the intent and handed to the subject popup, so the choices never change while
     * this activity lives.
     */
    private lateinit var subjectBeanList : List<QuestionBankBean.SubjectsBean>
    private lateinit var fragmentList:ArrayList<Fragment>
    /**
     * Created on the first title tap and reused after that, so the item listener is attached only
     * once.
     */
    var sbPopupWindow : ChooseSubjectPopupWindow ?= null
    /**
     * Stays null until getTotal succeeds. The more-menu popup receives whatever this holds at tap
     * time, so an early tap passes null.
     */
    private var questionTotalBean : QuestionTotalBean ?= null
    override fun setContentView() {
        setContentView(R.layout.activity_question_bank_detail)
    }

    override fun initData(saveInstance: Bundle?) {
        title = ""
        // These casts throw if an extra is missing or has another type. The three keys must match
        // the ones written in startQuestionBankDetailActivity.
        subjectBean = intent.getSerializableExtra("subjectBean") as QuestionBankBean.SubjectsBean
        questionBankBean = intent.getSerializableExtra("questionBankBean") as QuestionBankBean
        subjectBeanList = intent.getSerializableExtra("subjectBeanList") as MutableList<QuestionBankBean.SubjectsBean>
        toolbar_Title.text = subjectBean.examSubjectName
        toolbar_Title.setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextCompat.getDrawable(this, R.mipmap.icon_down), null)
        toolbar_Title.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (sbPopupWindow == null) {
                    sbPopupWindow = ChooseSubjectPopupWindow(this@QuestionBankDetailActivity,subjectBeanList)
                    sbPopupWindow?.setOnItemClickListener(object : ChooseSubjectPopupWindow.OnItemClickListener{
                        override fun onClick(bean: QuestionBankBean.SubjectsBean) {
                            this@QuestionBankDetailActivity.subjectBean = bean
                            toolbar_Title.text = bean.examSubjectName
                            // Replaces the pager's fragments and adapter with ones built for the
                            // new subject, then returns to the first page.
                            initFragment()
                        }
                    })
                }
                sbPopupWindow?.showAsDropDown(toolbar)
            }

        })

        setRight("",R.mipmap.icon_more)
        toolbar_Right_Img.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // A new popup is built on every tap so that it always gets the current
                // questionTotalBean.
                val popupWindow = ChooseMorePopupWindow(this@QuestionBankDetailActivity,questionTotalBean)
                popupWindow.setOnItemClickListener(object : ChooseMorePopupWindow.OnItemClickListener{
                    override fun onClick1() {
                        getCollectList()
                    }

                    override fun onClick2() {
                        getErrorList()
                    }

                    override fun onClick3() {
                        // The history screen gets a default SectionsBean that carries only this
                        // bank's orgId.
                        DoExerciseHistoryActivity.startDoExerciseHistoryActivity(this@QuestionBankDetailActivity, QuestionBankSectionBean.SectionsBean().apply {
                            orgId = questionBankBean.orgId
                        })
                    }

                })
                popupWindow.showAsDropDown(toolbar_Right_Img,0,-40)
            }

        })
        initFragment()
    }

    /**
     * Loads the wrong-question ids for this bank and user. A non-empty result continues in
     * getQuestionList with type 2, which keeps the loading indicator up. An empty result or an
     * error hides it.
     */
    fun getErrorList() {
        val map = HashMap<String,String>()
        map.put("orgId",questionBankBean.orgId.toString())
        // When no user is logged in, an empty uid is sent and the request still goes out.
        map.put("uid", if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid)
        showLoading()
        NetManager.getRequets(this,"/examDatabase/question/student/wrong",map,
        object : BaseCallBack<BaseResultInfo>(this,"不显示"){
            override fun onSuccess(response: Response<BaseResultInfo>?) {
                // The body data is serialized back to JSON and parsed as a list of Int ids. A null
                // body becomes the JSON "null", which Gson parses to a null list, and that takes
                // the hideLoading branch.
                var list : List<Int> ?= Gson().fromJson(Gson().toJson(response?.body()?.data), object : TypeToken<List<Int>>() {}.type)
                // the loading indicator stays until the question details have been fetched
                if (list != null && list.isNotEmpty())
                    getQuestionList(list,2)
                else
                    hideLoading()
            }

            override fun onError(response: Response<BaseResultInfo>?) {
                super.onError(response)
                hideLoading()
            }
        })
    }

    /**
     * Same flow as getErrorList, but against the collect endpoint and with type 1.
     */
    fun getCollectList() {
        val map = HashMap<String,String>()
        map.put("orgId",questionBankBean.orgId.toString())
        map.put("uid", if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid)
        showLoading()
        NetManager.getRequets(this,"/examDatabase/question/student/collect",map,
                object : BaseCallBack<BaseResultInfo>(this,"不显示"){
                    override fun onSuccess(response: Response<BaseResultInfo>?) {
                        var list : List<Int> ?= Gson().fromJson(Gson().toJson(response?.body()?.data), object : TypeToken<List<Int>>() {}.type)
                       if (list != null && list.isNotEmpty())
                           getQuestionList(list,1)
                       else
                           hideLoading()
                    }

                    override fun onError(response: Response<BaseResultInfo>?) {
                        super.onError(response)
                        hideLoading()
                    }
                })
    }
    /**
     * The ids are turned into strings and sent as the "questionIds" array parameter. The type
     * argument only chooses which exercise screen opens afterwards.
     */
    private fun getQuestionList(list : List<Int>,type : Int) {
        val list2 = arrayListOf<String>()
        list.forEach { list2.add(it.toString()) }
        NetManager.getRequetsArray(this,"/examDatabase/question/student/details/batch","questionIds",list2,
                object : BaseCallBack<BaseResultInfo>(this,"不显示"){
                    override fun onSuccess(response: Response<BaseResultInfo>?) {
                        // Hidden before parsing, so the indicator also clears when the result is
                        // empty and the method returns early.
                        hideLoading()
                        val list2 = Gson().fromJson<List<QuestionInfo>>(Gson().toJson(response?.body()?.data),object : TypeToken<List<QuestionInfo>>() {}.type)
                        if (list2 == null || list2.isEmpty()){
                            ToastUtils.showShortToast(this@QuestionBankDetailActivity,"未获取到题")
                            return
                        }
                        // Type 1 opens exercise mode 7 with the collection title, and type 2 opens
                        // mode 8 with the wrong-book title. Any other type opens nothing.
                        when(type){
                            1 ->{
                                DoExerciseActivity.startDoExerciseActivity(this@QuestionBankDetailActivity,list2,7, QuestionBankSectionBean.SectionsBean().apply {
                                    orgId = questionBankBean.orgId
                                },"我的收藏")
                            }
                            2 ->{
                                DoExerciseActivity.startDoExerciseActivity(this@QuestionBankDetailActivity,list2,8, QuestionBankSectionBean.SectionsBean().apply {
                                    orgId = questionBankBean.orgId
                                },"错题本")
                            }
                        }
                    }

                    override fun onError(response: Response<BaseResultInfo>?) {
                        super.onError(response)
                        hideLoading()
                    }
                })
    }
    override fun onResume() {
        super.onResume()
        // The Handler binds to the main looper here because onResume runs on the main thread.
        // Every resume posts another runnable, and each run sets the "continue" click listener
        // again.
        android.os.Handler().postDelayed(object : Runnable{
            override fun run() {
                // An empty or absent value hides the recent-exercise bar. Otherwise the value is
                // parsed as JSON into RecentlyDoExerciseBean.
                val string = Public.getSp(MyApplication.getInstance().applicationContext).getString("recentlyDoExercise","")
                val rela : RelativeLayout = findViewById(R.id.relaRecentlyDoExercise)
                rela.visibility = if (TextUtils.isEmpty(string)) View.GONE else View.VISIBLE
                if (!TextUtils.isEmpty(string)) {
                    val recentlyDoExerciseBean = Gson().fromJson(string,RecentlyDoExerciseBean::class.java)
                    // The non-null assertion throws if the stored JSON has no time.
                    findViewById<TextView>(R.id.tv_time).text = "最近做题  ${Public.getFormat(recentlyDoExerciseBean.time!!)}"
                    val buffer = StringBuffer()
                    // Types 2 and 6 share one label, and 1 and 4 share another. Any other type
                    // gives an empty label, so only the space and the name remain.
                    buffer.append(when(recentlyDoExerciseBean.doExerciseType){
                        2,6 -> "快速做题"
                        3 -> "真题"
                        1,4 -> "章节练习"
                        else -> ""
                    })
                    buffer.append(" ")
                    if (!TextUtils.isEmpty(recentlyDoExerciseBean.name)) {
                        buffer.append(recentlyDoExerciseBean.name)
                    }
                    findViewById<TextView>(R.id.tv_name).text = buffer.toString()
                    findViewById<TextView>(R.id.tv_go_on).setOnClickListener(object : View.OnClickListener{
                        override fun onClick(p0: View?) {
                            // Continuing does not fetch anything new. It reads every row currently
                            // in the local questionInfoDao table.
                            val list = MyApplication.getInstance().daoSession.questionInfoDao.queryBuilder().list()
                            if (list == null || list.isEmpty()) {
                                ToastUtils.showShortToast(this@QuestionBankDetailActivity,"未获取到题")
                                return
                            }
                            // doExerciseType, typeStr and timer are asserted non-null, so a stored
                            // record missing any of them throws when the user taps.
                            DoExerciseActivity.startDoExerciseActivity(this@QuestionBankDetailActivity,list,recentlyDoExerciseBean.doExerciseType!!,recentlyDoExerciseBean.sectionBean,recentlyDoExerciseBean.typeStr!!,recentlyDoExerciseBean.timer!!)

                        }

                    })
                }
            }

        },1000L)
        // Runs on every resume, so the totals are refreshed after returning from an exercise.
        getTotal()
    }

    private fun getTotal() {
        var map = HashMap<String,String>()
        map.put("orgId",questionBankBean.orgId.toString())
        map.put("uid", if (UserManager.getInstance().userInfo == null) "" else UserManager.getInstance().userInfo.uid)
        NetManager.postRequets(this,"/examDatabase/student/question/total",map,
                object : BaseCallBack<BaseResultInfo>(this,"不显示"){
                    override fun onSuccess(response: Response<BaseResultInfo>?) {
                        // Each success overwrites the value. On error the previous value is kept,
                        // which may still be null.
                        questionTotalBean = Gson().fromJson(Gson().toJson(response?.body()?.data),QuestionTotalBean::class.java)
                    }

                    override fun onError(response: Response<BaseResultInfo>?) {
                        super.onError(response)

                    }
                })
    }

    fun initFragment(){
        // Each call creates three fresh fragments from the same subject and bank. The adapter
        // below serves them by position.
        fragmentList = arrayListOf(QuestionBankSectionFragment.newInstance(
                subjectBean,questionBankBean
        ), QuickDoExerciseFragment.newInstance(
                subjectBean,questionBankBean
        ), PracticeTestFragment.newInstance(
                subjectBean,questionBankBean
        ))
        // With three pages, a limit of 2 keeps all of them attached whichever page is shown.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = 2

        // Swiping is turned off, so the radio group is the only way to change pages.
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(false)
        // With this behavior only the visible fragment reaches RESUMED. The other retained
        // fragments stop at STARTED.
        val myAdapter = object : FragmentStatePagerAdapter(supportFragmentManager,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){
            override fun getItem(p0: Int): Fragment {
                return fragmentList[p0]
            }

            override fun getCount(): Int {
                return fragmentList.size
            }
        }
        // Assigning a new adapter on each call replaces the pages built for the previous subject.
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = myAdapter
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(p0: RadioGroup?, p1: Int) {

                // radio1, radio2 and radio3 map to pages 0, 1 and 2. Any other id is ignored.
                when(p1){
                    R.id.radio1 ->{
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0,true)
                    }
                    R.id.radio2 ->{
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(1,true)
                    }  R.id.radio3 ->{
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(2,true)
                    }
                }
            }

        })
        // The page is set explicitly because when radio1 is already checked, the next line does
        // not fire the checked-change listener. This happens when initFragment runs again after a
        // subject change.
        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0,true)
        findViewById<RadioButton>(R.id.radio1).isChecked = true
    }
    companion object {

        /**
         * Puts the three extras that initData reads. The list must be Serializable at runtime, or
         * the cast below throws.
         */
        fun startQuestionBankDetailActivity(context: Context, subjectBean : QuestionBankBean.SubjectsBean, questionBankBean: QuestionBankBean,data : List<QuestionBankBean.SubjectsBean>){
            val intent = Intent(context,QuestionBankDetailActivity::class.java)
            // The casts select the putExtra(String, Serializable) overload for these beans and the
            // list.
            intent.putExtra("subjectBean",subjectBean as Serializable)
            intent.putExtra("subjectBeanList",data as Serializable)
            intent.putExtra("questionBankBean",questionBankBean as Serializable)
            context.startActivity(intent)
        }
    }
}
