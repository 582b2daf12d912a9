/*
 * Builds a wrap-content, transparent popup that shows three totals from a QuestionTotalBean and
 * turns each row tap into a callback. A missing bean or missing count is shown as 0. The listener
 * is read only when a row is tapped, so it may be set after construction. Each tap dismisses the
 * popup first.
 */
package xin.app.zxjy.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import xin.app.myapp.R
import xin.app.zxjy.pojo.QuestionTotalBean

/**
 * 更多选项弹窗：我的收藏、错题本、做题记录
 */
class ChooseMorePopupWindow(context: Context?, mQuestionTotalBean: QuestionTotalBean?) : PopupWindow(context) {


    /**
     * 添加外部可做的点击事件
     */
    interface OnItemClickListener {
        /**
         * onClick1, onClick2 and onClick3 belong to rows tv1, tv2 and tv3 in that order.
         */
        fun onClick1()
        fun onClick2()
        fun onClick3()
    }

    private var onItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener?) {
        this.onItemClickListener = onItemClickListener
    }

    init {
        //设置宽高
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        // 设置背景透明
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Taps outside the popup close it.
        isOutsideTouchable = true
        isFocusable = true

        // Inflated with no parent, so the popup's size comes from the WRAP_CONTENT values set
        // above.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_choose_more, null, false).apply {
            //声明控件
            val tv1: TextView = findViewById(R.id.tv1)
            val tv2: TextView = findViewById(R.id.tv2)
            val tv3: TextView = findViewById(R.id.tv3)

            // For example, a null bean shows "我的收藏(0)".
            tv1.text = "我的收藏(${mQuestionTotalBean?.collectionTotal ?: 0})"
            tv2.text = "错题本(${mQuestionTotalBean?.wrongTotal ?: 0})"
            tv3.text = "做题记录(${mQuestionTotalBean?.submitTotal ?: 0})"

            //点击事件
            tv1.setOnClickListener {
                // Dismissing before the callback means anything the callback opens starts with
                // this popup already closed.
                dismiss()
                onItemClickListener?.onClick1()
            }
            tv2.setOnClickListener {
                dismiss()
                onItemClickListener?.onClick2()
            }
            tv3.setOnClickListener {
                dismiss()
                onItemClickListener?.onClick3()
            }
        }
    }
}
