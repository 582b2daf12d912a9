/*
 * A ViewPager that ignores swipes until setScroll(true) is called, because both touch hooks
 * short-circuit on the flag.
 */
package xin.app.zxjy.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * 可禁止滑动的ViewPager，默认不可滑动
 */
class NoScrollViewPager : ViewPager {
    /**
     * 是否可以滑动
     */
    private var isScroll = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setScroll(scroll: Boolean) {
        isScroll = scroll
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While disabled, the touch is reported as unhandled; setCurrentItem still changes pages.
        return isScroll && super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return isScroll && super.onInterceptTouchEvent(event)
    }
}
