package com.symerio.app.freshman.commom.util;

import android.graphics.Bitmap;

import java.util.Calendar;

/**
 * Month helpers for CalendarView. Months are 0-based as in Calendar.
 */
public class CalendarUtils {
    public static int getDaysInMonth(int year, int month) {
        return firstDay(year, month).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Calendar.DAY_OF_WEEK of the month's 1st: 1 is Sunday, 7 is Saturday.
     */
    public static int getFirstWeekday(int year, int month) {
        return firstDay(year, month).get(Calendar.DAY_OF_WEEK);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static Calendar firstDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar;
    }
}
