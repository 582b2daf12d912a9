/*
 * Shows an answer-sheet screen for a set of questions and lets the user jump to one. A caller
 * starts it through one of the companion launchers, which put the grouped question list and an
 * exercise type into the intent; initData reads both back. Each group becomes a titled row holding
 * a five-column grid of question numbers, styled by finish state, and also by correctness for
 * types 4 to 8. Tapping a number, or the confirm button, sets RESULT_OK with a choosePos extra and
 * closes the screen, so only a caller that used the ForResult launcher receives it.
 */
package xin.app.zxjy.activity.questionbank

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import java.io.Serializable

import kotlinx.android.synthetic.main.activity_exercise_card.*

import xin.app.myapp.R
import xin.app.zxjy.activity.base.BaseActivity
import xin.app.zxjy.dao.entity.QuestionInfo
import xin.app.zxjy.pojo.ExerciseCardItem

/**
 * Intent extra key for the serialized group list; both launchers write it and initData reads it.
 */
const val QUESTION_LIST = "QUESTION_LIST"

/**
 * 答题卡
 */
class ExerciseCardActivity : BaseActivity() {
   private lateinit var list: MutableList<ExerciseCardItem>
   /**
    * Lazy, so the intent is read on first use; with no extra it defaults to 1, which takes the
    * else branch in the cell styling (done/undone only).
    */
   private val doExerciseType: Int by lazy {
      intent.getIntExtra("doExerciseType", 1)
   }

   companion object {
      fun startExerciseCardActivity(
         context: Context,
         questionInfos: MutableList<ExerciseCardItem>,
         doExerciseType: Int
      ) {
         val intent = Intent(context, ExerciseCardActivity::class.java)
         // The cast throws ClassCastException at runtime unless the list object itself implements
         // Serializable.
         intent.putExtra(QUESTION_LIST, questionInfos as Serializable)
         intent.putExtra("doExerciseType", doExerciseType)
         context.startActivity(intent)
      }

      /**
       * Same extras as the plain launcher, but the result comes back to the activity's
       * onActivityResult tagged with requestCode.
       */
      fun startExerciseCardActivityForResult(
         activity: Activity,
         questionInfos: MutableList<ExerciseCardItem>,
         doExerciseType: Int,
         requestCode: Int
      ) {
         val intent = Intent(activity, ExerciseCardActivity::class.java)
         intent.putExtra(QUESTION_LIST, questionInfos as Serializable)
         intent.putExtra("doExerciseType", doExerciseType)
         activity.startActivityForResult(intent, requestCode)
      }
   }

   override fun setContentView() {
      setContentView(R.layout.activity_exercise_card)
   }

   override fun initData(saveInstance: Bundle?) {
      title = "答题卡"
      // Reads back the list the launchers stored; casting a missing extra (null) to this non-null
      // type throws.
      list = intent.getSerializableExtra(QUESTION_LIST) as MutableList<ExerciseCardItem>
      // These exercise types show correct/wrong marks and have no confirm button
      when (doExerciseType) {
         5,
         4,
         6,
         7,
         8 -> tvConfirm.visibility = View.GONE
      }
      // choosePos of -1 tells the caller that no specific question was picked.
      tvConfirm.setOnClickListener {
         setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("choosePos", -1)
         })
         finish()
      }
      recyclerView.layoutManager = LinearLayoutManager(this)
      // Outer adapter: one row per ExerciseCardItem, each with its own nested grid of that group's
      // questions.
      recyclerView.adapter =
         object : BaseQuickAdapter<ExerciseCardItem, BaseViewHolder>(
            R.layout.item_exercise_card,
            list
         ) {
            override fun convert(holder: BaseViewHolder, item: ExerciseCardItem) {
               holder.setText(R.id.tvTitle, item.typeStr)

               val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
               // A new grid layout manager and adapter are built on every bind, so a recycled row
               // always shows the current group's questions.
               recyclerView.layoutManager = GridLayoutManager(holder.itemView.context, 5)
               recyclerView.adapter = object :
                  BaseQuickAdapter<QuestionInfo, BaseViewHolder>(
                     R.layout.item_exercise_card_item,
                     item.questionInfos
                  ) {
                  override fun convert(holder: BaseViewHolder, questionInfo: QuestionInfo) {
                     // The label and the returned choosePos both use position, so tapping the cell
                     // showing 7 returns 7.
                     holder.setText(R.id.tvIndex, questionInfo.position.toString())
                     val tvIndex = holder.getView<TextView>(R.id.tvIndex)
                     when (doExerciseType) {
                        5,
                        4,
                        6,
                        7,
                        8 -> {
                           // Finished questions get the correct or error background by isCorrect
                           // with white text; unfinished ones get the undo background.
                           if (questionInfo.isFinish()) {
                              if (questionInfo.isCorrect()) {
                                 tvIndex.setBackgroundResource(R.drawable.bg_exercise_card_correct)
                              } else {
                                 tvIndex.setBackgroundResource(R.drawable.bg_exercise_card_error)
                              }
                              tvIndex.setTextColor(resources.getColor(R.color.white))
                           } else {
                              tvIndex.setBackgroundResource(R.drawable.bg_exercise_card_undo)
                              tvIndex.setTextColor(resources.getColor(R.color.color_69))
                           }
                        }
                        else -> {
                           // Other types only distinguish answered from unanswered, never right
                           // from wrong.
                           if (questionInfo.isFinish()) {
                              tvIndex.setBackgroundResource(R.drawable.bg_exercise_card_do)
                              tvIndex.setTextColor(resources.getColor(R.color.white))
                           } else {
                              tvIndex.setBackgroundResource(R.drawable.bg_exercise_card_undo)
                              tvIndex.setTextColor(resources.getColor(R.color.color_69))
                           }
                        }
                     }

                     // Returns this question's position to the caller and closes the card.
                     holder.itemView.setOnClickListener {
                        setResult(Activity.RESULT_OK, Intent().apply {
                           putExtra("choosePos", questionInfo.position)
                        })
                        finish()
                     }
                  }
               }
            }
         }
   }
}
