// Stand-in for the CalendarView library (com.haibin.calendarview), written for this app: the week
// view only. It shows the seven days of one week, Monday first; a tap selects a day, a horizontal
// swipe moves to the next or the previous week, within the range set.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    private final int touchSlop;
    private final java.util.Calendar monday = java.util.Calendar.getInstance();
    private final List<Calendar> week = new ArrayList<>();
    private int minKey = 0;
    private int maxKey = Integer.MAX_VALUE;
    private int selectedKey;
    private OnCalendarSelectListener selectListener;
    private OnWeekChangeListener weekListener;
    private float downX;
    private boolean swiped;

    /**
     * Only LinearLayout sees attrs here. The library's CalendarView reads its own styled
     * attributes from them, such as colours and week start, but this stub ignores them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        showWeekOf(java.util.Calendar.getInstance());
    }

    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minKey = minYear * 10000 + minYearMonth * 100 + minYearDay;
        maxKey = maxYear * 10000 + maxYearMonth * 100 + maxYearDay;
    }

    /** Shows the week of today, with today selected. */
    public void scrollToCurrent() {
        Calendar today = new Calendar(java.util.Calendar.getInstance());
        selectedKey = today.key();
        showWeekOf(java.util.Calendar.getInstance());
        if (selectListener != null) selectListener.onCalendarSelect(today, false);
    }

    /** The seven days of the week shown. */
    public List<Calendar> getCurrentWeekCalendars() {
        return week;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        weekListener = listener;
    }

    private void showWeekOf(java.util.Calendar date) {
        monday.setTimeInMillis(date.getTimeInMillis());
        // (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Sunday (1) gives 6 and Monday (2)
        // gives 0. The week therefore always begins on Monday here, while the library begins on
        // Sunday unless a week start is set.
        monday.add(java.util.Calendar.DAY_OF_MONTH, -((monday.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
        week.clear();
        removeAllViews();
        java.util.Calendar day = (java.util.Calendar) monday.clone();
        for (int i = 0; i < 7; i++) {
            Calendar c = new Calendar(day);
            week.add(c);
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(WEEK_NAMES[c.getWeek()] + "\n" + c.getDay());
            cell.setTextColor(c.key() < minKey || c.key() > maxKey ? Color.LTGRAY : Color.DKGRAY);
            cell.setOnClickListener(v -> select(c));
            addView(cell, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            day.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        showSelected();
    }

    private void select(Calendar c) {
        if (c.key() < minKey || c.key() > maxKey) {
            if (selectListener != null) selectListener.onCalendarOutOfRange(c);
            return;
        }
        selectedKey = c.key();
        showSelected();
        if (selectListener != null) selectListener.onCalendarSelect(c, true);
    }

    private void showSelected() {
        for (int i = 0; i < week.size(); i++) {
            getChildAt(i).setBackgroundColor(week.get(i).key() == selectedKey ? 0x331E88E5 : Color.TRANSPARENT);
        }
    }

    /** Moves a week on or back, unless that week lies wholly outside the range. */
    private void moveWeek(int weeks) {
        java.util.Calendar next = (java.util.Calendar) monday.clone();
        next.add(java.util.Calendar.DAY_OF_MONTH, 7 * weeks);
        java.util.Calendar sunday = (java.util.Calendar) next.clone();
        sunday.add(java.util.Calendar.DAY_OF_MONTH, 6);
        if (new Calendar(sunday).key() < minKey || new Calendar(next).key() > maxKey) return;
        showWeekOf(next);
        if (weekListener != null) weekListener.onWeekChange(week);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipe(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        swipe(ev);
        return true;
    }

    /** Follows one gesture; true once it has moved the week. */
    private boolean swipe(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            swiped = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiped) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > touchSlop) {
                swiped = true;
                moveWeek(dx < 0 ? 1 : -1);
                return true;
            }
        }
        return false;
    }
}
