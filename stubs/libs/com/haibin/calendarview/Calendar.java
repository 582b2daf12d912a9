// Stand-in for the CalendarView library (com.haibin.calendarview), written for this app.
package com.haibin.calendarview;

/** One day of the calendar: month 1..12, week 0 (Sunday) .. 6 (Saturday). */
public class Calendar {
    private final int year;
    private final int month;
    private final int day;
    private final int week;

    Calendar(java.util.Calendar date) {
        year = date.get(java.util.Calendar.YEAR);
        month = date.get(java.util.Calendar.MONTH) + 1;
        day = date.get(java.util.Calendar.DAY_OF_MONTH);
        week = date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getWeek() {
        return week;
    }

    /** yyyyMMdd, to compare days. */
    int key() {
        return year * 10000 + month * 100 + day;
    }
}
