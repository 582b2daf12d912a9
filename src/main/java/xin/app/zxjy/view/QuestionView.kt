/*
 * Renders one quiz question inside a LinearLayout inflated from layout_question. setQuestion
 * stores the QuestionInfo and sets the reveal-answer controls for the exercise mode. It then picks
 * one of six builders by questionType; each builder writes a coloured type label and the title,
 * then installs a fresh RecyclerView adapter or the free-response editor. User input is written
 * straight into the shared QuestionInfo, and for the choice kinds onChooseListener is told. The
 * tv_look_answer click handler reads the same stored questionInfo, and the host forwards lifecycle
 * calls to the embedded WebView through the methods at the end.
 */
package xin.app.zxjy.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import xin.app.myapp.R
import xin.app.zxjy.dao.entity.Option
import xin.app.zxjy.dao.entity.QuestionInfo

/**
 * Both constructor arguments go to LinearLayout, so the view can be declared in XML; init inflates
 * the children before any other method looks them up.
 */
class QuestionView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {
   /**
    * Null until setQuestion runs; then the reveal handler's safe calls do nothing, and the
    * comparison with true falls to the error icon.
    */
   private var questionInfo: QuestionInfo? = null
   /**
    * Told after each tap on a single-choice, true/false, multiple or indefinite choice row; edits
    * in the fill-in and free-response editors do not call it.
    */
   var onChooseListener: OnChooseListener? = null
   /**
    * Starts at 4, which setQuestion's mode switch treats the same as 6, 7 and 8.
    */
   private var doExerciseType: Int ;
   /**
    * Last watcher added to editJieDa, kept only so freeResponse can remove it before reusing the
    * editor.
    */
   private var jieDaWatcher: TextWatcher? = null
    init {
        // Runs first so the views exist; the non-null property below still gets its value before
        // init ends.
        initView();
        doExerciseType = 4
    }

    /**
     * Inflates with this view as the parent so the children attach directly, gives the list a
     * vertical LinearLayoutManager and wires the reveal button.
     */
    private fun initView(){
        LayoutInflater.from(context).inflate(R.layout.layout_question, this)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        findViewById<TextView>(R.id.tv_look_answer).setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View) {
                // Recording the reveal on the model lets a later setQuestion with the same
                // QuestionInfo reopen the analysis through its isLookAnswer branch.
                questionInfo?.setIsLookAnswer(true)
                findViewById<LinearLayout>(R.id.linear_jiexi).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_look_answer).visibility = View.GONE
                findViewById<ImageView>(R.id.imageCorrect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imageCorrect).setImageResource(if (questionInfo?.isCorrect() == true) R.mipmap.icon_question_correct else R.mipmap.icon_question_error)
                findViewById<TextView>(R.id.tv_your_answers).text = questionInfo?.userChooseAnswer

            }
        })
    }

    /**
     * Order matters: the mode switch sets default visibilities, the type builder fills the body,
     * and the isLookAnswer block last overrides the defaults. For example, with mode 4 and an
     * already revealed question, the button is shown and then hidden again, leaving the analysis
     * and icon visible. Modes outside 4 to 8 leave visibilities as they were.
     */
    fun setQuestion(questionInfo: QuestionInfo, doExerciseType :Int){
        this.questionInfo = questionInfo;
        this.doExerciseType = doExerciseType
        when(doExerciseType){
            4, 6, 7, 8 ->{
                // 显示查看答案按钮
                findViewById<TextView>(R.id.tv_look_answer).visibility = View.VISIBLE;
                findViewById<LinearLayout>(R.id.linear_jiexi).visibility = View.GONE
                findViewById<ImageView>(R.id.imageCorrect).visibility = View.GONE
            }
            // Mode 5 shows the analysis and the right or wrong icon at once, with no reveal
            // button.
            5->{
                //隐藏查看答案按钮
                findViewById<TextView>(R.id.tv_look_answer).visibility = View.GONE;
                findViewById<LinearLayout>(R.id.linear_jiexi).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imageCorrect).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.imageCorrect).setImageResource(if (questionInfo.isCorrect()) R.mipmap.icon_question_correct else R.mipmap.icon_question_error)
            }
        }
        // Type codes outside 1 to 6 skip this step, leaving the previous adapter and title on
        // screen.
        when(questionInfo.questionType){
            1 -> singleSelection(questionInfo)
            2 -> freeResponse(questionInfo)
            3 -> completion(questionInfo)
            4 -> judge(questionInfo)
            5 -> unknownSelection(questionInfo)
            6 -> multipleSelection(questionInfo)
        }
        // Both answer texts are filled for every type, even while the analysis block is hidden.
        findViewById<TextView>(R.id.tv_right_answers).text = questionInfo.correctAnswer
        findViewById<TextView>(R.id.tv_your_answers).text = questionInfo.userChooseAnswer
        if (questionInfo.isLookAnswer()) {
            findViewById<LinearLayout>(R.id.linear_jiexi).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_look_answer).visibility = View.GONE
            findViewById<ImageView>(R.id.imageCorrect).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.imageCorrect).setImageResource( if (!questionInfo.isCorrect()) R.mipmap.icon_question_error else R.mipmap.icon_question_correct )
        }

        // parseAll is used as an HTML body fragment, wrapped by getHtmlData and loaded with null
        // base and history URLs.
        findViewById<WebView>(R.id.webView).loadDataWithBaseURL(null,getHtmlData(questionInfo.parseAll),"text/html","utf-8",null)
    }
    /**
     * The viewport fixes the page to device width without zoom, and the img rule caps images at
     * the container width so wide images shrink instead of scrolling sideways.
     */
    private fun getHtmlData(bodyHTML: String): String {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>$bodyHTML</body></html>"
    }
    /**
     * Each row edits one blank; the adapter shows the userAnswers list itself and the watchers
     * write back into it by adapter position, so no separate save step is needed.
     */
    private fun completion(questionInfo: QuestionInfo){
        setTitle("填空题", questionInfo.title)
        val  questionAdapter = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_fill_in_blank) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.getView<EditText>(R.id.editTianKong).setText(item)
                holder.getView<EditText>(R.id.editTianKong).addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(edit: Editable?) {
                        // Any edit, even clearing the text, marks the question finished.
                        questionInfo.setIsFinish(true)
                        questionInfo.fillInBlank.userAnswers[holder.adapterPosition] = edit.toString()
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
        // On first display, adds one empty string per expected answer, so three entries in answers
        // give three blank rows; existing entries are kept, so returning to the question shows
        // what was typed.
        if (questionInfo.fillInBlank.userAnswers == null || questionInfo.fillInBlank.userAnswers.isEmpty()){
            questionInfo.fillInBlank.userAnswers = ArrayList()
            questionInfo.fillInBlank.answers.forEach {
                questionInfo.fillInBlank.userAnswers.add("")
            }
        }
        questionAdapter.setNewData(questionInfo.fillInBlank.userAnswers)
    }
    /**
     * 解答题
     */
    private fun freeResponse(questionInfo: QuestionInfo){
        // Unlike the list types, this shows the linearJieDaTi editor instead of filling the
        // RecyclerView.
        setTitle("解答题", questionInfo.title)
        findViewById<LinearLayout>(R.id.linearJieDaTi).visibility = View.VISIBLE
        // Detaching first keeps the setText below from triggering the previous watcher, which
        // still writes into the previous QuestionInfo.
        findViewById<EditText>(R.id.editJieDa).removeTextChangedListener(jieDaWatcher)
        findViewById<EditText>(R.id.editJieDa).setText(questionInfo.qa?.userAnswer)
        findViewById<EditText>(R.id.editJieDa).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(edit: Editable?) {
                // The finished flag follows the text: only spaces gives false, any visible
                // character gives true.
                questionInfo?.setIsFinish(edit?.isNotBlank() == true)
                questionInfo?.qa?.userAnswer = edit.toString()
            }
        }.also { jieDaWatcher = it })
    }
    /**
     * 判断题
     */
    private fun judge(questionInfo: QuestionInfo){
        // True/false items come from judgment and act as a single choice that can be cleared by
        // tapping the selected row again.
        setTitle("判断题", questionInfo.title)
        val  questionAdapter = object : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_answer_select) {
            override fun convert(holder: BaseViewHolder, item: Option) {
                // The CheckBox only displays state: the whole row handles the tap, and the box
                // mirrors item.isChecked on each rebind.
                holder.getView<CheckBox>(R.id.checkAnswer).isClickable = false
                holder.getView<CheckBox>(R.id.checkAnswer).isChecked = item.isChecked
                // True/false rows show questionContent, while the choice types show optionContent.
                holder.setText(R.id.tv_answer_name, item.questionContent)
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        questionInfo.setIsFinish(true)
                        // Tapping the checked row leaves nothing selected; tapping another clears
                        // all judgment items and then checks this one, so at most one stays
                        // checked.
                        if (item.isChecked) item.isChecked = false
                        else {
                            questionInfo.judgment.forEach { it.isChecked = false }
                            item.isChecked = true
                        }
                        // Called after the model change and before the redraw, so the listener
                        // sees the new selection.
                        onChooseListener?.judge(questionInfo)
                        // A full refresh is needed because unchecking the other items changes rows
                        // other than the tapped one.
                        notifyDataSetChanged();
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
        // The adapter is new, so addData fills an empty list with the true/false items.
        questionAdapter.addData(questionInfo.judgment)
    }
    /**
     * Each tap toggles one option on its own, so any number of options can be checked.
     */
    private fun multipleSelection(questionInfo: QuestionInfo){
        setTitle("多选题", questionInfo.title)
        val  questionAdapter = object : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_answer_select) {
            override fun convert(holder: BaseViewHolder, item: Option) {
                holder.getView<CheckBox>(R.id.checkAnswer).isClickable = false
                holder.getView<CheckBox>(R.id.checkAnswer).isChecked = item.isChecked
                holder.setText(R.id.tv_answer_name, item.optionContent)
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        questionInfo.setIsFinish(true)
                        item.isChecked = !item.isChecked
                        onChooseListener?.multipleSelection(questionInfo)
                        notifyDataSetChanged();
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
        questionAdapter.addData(questionInfo.choice.options)
    }
    /**
     * Behaves the same as multipleSelection, including the multipleSelection callback; only the
     * type label differs.
     */
    private fun unknownSelection(questionInfo: QuestionInfo){
        setTitle("不定项选择题", questionInfo.title)
        val  questionAdapter = object : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_answer_select) {
            override fun convert(holder: BaseViewHolder, item: Option) {
                holder.getView<CheckBox>(R.id.checkAnswer).isClickable = false
                holder.getView<CheckBox>(R.id.checkAnswer).isChecked = item.isChecked
                holder.setText(R.id.tv_answer_name, item.optionContent)
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        questionInfo.setIsFinish(true)
                        item.isChecked = !item.isChecked
                        onChooseListener?.multipleSelection(questionInfo)
                        notifyDataSetChanged();
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
        questionAdapter.addData(questionInfo.choice.options)
    }
    /**
     * Same exclusive-toggle rule as judge, but over choice.options and reported through
     * onSingleSelection.
     */
    private fun singleSelection(questionInfo: QuestionInfo){
        setTitle("单选题", questionInfo.title)
        val  questionAdapter = object : BaseQuickAdapter<Option, BaseViewHolder>(R.layout.item_answer_select) {
            override fun convert(holder: BaseViewHolder, item: Option) {
                holder.getView<CheckBox>(R.id.checkAnswer).isClickable = false
                holder.getView<CheckBox>(R.id.checkAnswer).isChecked = item.isChecked
                holder.setText(R.id.tv_answer_name, item.optionContent)
                holder.itemView.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(p0: View?) {
                        questionInfo.setIsFinish(true)
                        if (item.isChecked) item.isChecked = false
                        else {
                            questionInfo.choice.options.forEach { it.isChecked = false }
                            item.isChecked = true
                        }
                        onChooseListener?.onSingleSelection(questionInfo)
                        notifyDataSetChanged();
                    }
                })
            }

        }
        findViewById<RecyclerView>(R.id.recyclerView).adapter = questionAdapter
        questionAdapter.addData(questionInfo.choice.options)
    }

    /**
     * Only the type label is coloured: the span covers index 0 up to questionTypes.length, so a
     * three-character label colours characters 0 to 2 and leaves the space and the title in the
     * default colour.
     */
    private fun setTitle(questionTypes: String, title: String){
        val ss = SpannableString(questionTypes+" "+title)
        ss.setSpan(ForegroundColorSpan(Color.parseColor("#0099EE")),0, questionTypes.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        findViewById<TextView>(R.id.tv_question_name).text = ss
    }

    /**
     * WebView.resumeTimers and pauseTimers act on the timers of every WebView in the process, not
     * just this one.
     */
    fun resumeTimers(){
        findViewById<WebView>(R.id.webView)?.resumeTimers()
    }
    /**
     * onResume and onPause act only on this WebView; the host calls them from its own lifecycle.
     */
    fun onResume(){
        findViewById<WebView>(R.id.webView)?.onResume()
    }
    fun onPause(){
        findViewById<WebView>(R.id.webView)?.onPause();
    }

    fun pauseTimers(){
        findViewById<WebView>(R.id.webView)?.pauseTimers()
    }
    /**
     * The WebView cannot be used after destroy, so setQuestion must not be called after this.
     */
    fun onDestroy(){
        findViewById<WebView>(R.id.webView)?.destroy()
    }
    /**
     * Each callback receives the whole QuestionInfo after its options were changed;
     * multipleSelection serves both the multiple and the indefinite choice types.
     */
    interface OnChooseListener{
        fun onSingleSelection(questionInfo: QuestionInfo)
        fun judge(questionInfo: QuestionInfo)
        fun multipleSelection(questionInfo: QuestionInfo)
    }
}
