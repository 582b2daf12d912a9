/*
 * Shows a section's exercise history as three pages of DoExerciseHistoryFragment, types 1 to 3,
 * all built from the same section read from the launching intent. startDoExerciseHistoryActivity
 * puts the section into the intent. initData gathers the fragments into fragmentList, attaches a
 * pager adapter that serves them by index, and lets the radio group pick the page.
 */
package xin.app.zxjy.activity.questionbank

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.RadioGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.pojo.QuestionBankSectionBean
import xin.app.zxjy.view.NoScrollViewPager

class DoExerciseHistoryActivity : BaseActivity() {
    /**
     * Read once on first use; a missing extra gives null, which is passed on unchanged to each
     * fragment.
     */
    private val sectionBean: QuestionBankSectionBean.SectionsBean? by lazy {
        intent.getSerializableExtra(SECTIONBEAN) as QuestionBankSectionBean.SectionsBean?
    }
    private val fragment1: DoExerciseHistoryFragment by lazy {
        DoExerciseHistoryFragment.newInstance(sectionBean, 1)
    }
    private val fragment2: DoExerciseHistoryFragment by lazy {
        DoExerciseHistoryFragment.newInstance(sectionBean, 2)
    }
    private val fragment3: DoExerciseHistoryFragment by lazy {
        DoExerciseHistoryFragment.newInstance(sectionBean, 3)
    }
    /**
     * Filled in initData before the adapter is attached, because getItem and getCount read it.
     */
    private lateinit var fragmentList: ArrayList<Fragment>
    override fun setContentView() {
        setContentView(R.layout.activity_error_question)
    }

    override fun initData(saveInstance: Bundle?) {
        setTitle("做题记录")
        fragmentList = arrayListOf(
            fragment1,
            fragment2,
            fragment3
        )
        // With three pages, a limit of 2 keeps every page alive from any position, so switching
        // tabs does not rebuild fragments.
        findViewById<NoScrollViewPager>(R.id.viewPager).offscreenPageLimit = 2
        findViewById<NoScrollViewPager>(R.id.viewPager).setScroll(false)
        val fragmentStateAdapter =
            object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): Fragment {
                    return fragmentList[position]
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }
            }
        findViewById<NoScrollViewPager>(R.id.viewPager).adapter = fragmentStateAdapter
        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Radio ids map to pager indexes 0 to 2, so checking radio2 scrolls smoothly to
                // index 1, which is fragment2 of type 2; any other id leaves the page as it is.
                when (checkedId) {
                    R.id.radio1 -> {
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(0, true)
                    }
                    R.id.radio2 -> {
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(1, true)
                    }
                    R.id.radio3 -> {
                        findViewById<NoScrollViewPager>(R.id.viewPager).setCurrentItem(2, true)
                    }
                    else -> {

                    }

                }
            }

        })

    }

    companion object {
        /**
         * Passes the section as a serializable extra under SECTIONBEAN, the key that sectionBean
         * reads back.
         */
        fun startDoExerciseHistoryActivity(context: Context, sectionBean: QuestionBankSectionBean.SectionsBean) {
            val intent = Intent(context, DoExerciseHistoryActivity::class.java)
            intent.putExtra(SECTIONBEAN, sectionBean)
            context.startActivity(intent)
        }
    }
}
