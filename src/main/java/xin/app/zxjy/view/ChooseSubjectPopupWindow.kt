/*
 * Shows a full-width popup holding a list of subjects, built once from the list given to the
 * constructor. Each row paints its name in the primary colour when its bean is checked, and in the
 * dark text colour otherwise. A tap moves the check to that bean alone, repaints the list and
 * closes the popup. It then hands the bean to the listener set through setOnItemClickListener, if
 * there is one.
 */
package xin.app.zxjy.view

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import xin.app.myapp.R
import xin.app.zxjy.pojo.QuestionBankBean

/**
 * 切换科目弹窗：列出题库的科目，当前科目高亮
 */
class ChooseSubjectPopupWindow(context: Context, subjects: List<QuestionBankBean.SubjectsBean>) : PopupWindow(context) {

    interface OnItemClickListener {
        /**
         * Runs after the popup is dismissed, with the picked subject now the only checked one.
         */
        fun onClick(bean: QuestionBankBean.SubjectsBean)
    }

    /**
     * Null until set; a tap with no listener still moves the check and closes the popup.
     */
    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        width = LinearLayout.LayoutParams.MATCH_PARENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        isFocusable = true
        contentView = RecyclerView(context).apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context)
            adapter = object : BaseQuickAdapter<QuestionBankBean.SubjectsBean, BaseViewHolder>(
                R.layout.item_question_bank_second, subjects) {
                override fun convert(holder: BaseViewHolder, item: QuestionBankBean.SubjectsBean) {
                    holder.setText(R.id.tvSectionName, item.examSubjectName)
                    holder.getView<TextView>(R.id.tvSectionName).setTextColor(ContextCompat.getColor(context,
                        if (item.isChecked) R.color.colorPrimary else R.color.textDark))
                    holder.itemView.setOnClickListener {
                        // Compares by identity, so only the tapped bean stays checked even if
                        // another equals it; the flag is written on the beans themselves.
                        data.forEach { it.isChecked = it === item }
                        notifyDataSetChanged()
                        dismiss()
                        onItemClickListener?.onClick(item)
                    }
                }
            }
        }
    }
}
