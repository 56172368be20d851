/*
 * Turns a time, given as a parsed string or as a Date, into a relative label. All three toTimeAgo
 * overloads reduce their input to epoch milliseconds and pass it to describeElapsed. They use -1
 * when parsing fails or the Date is null. describeElapsed tries successively larger units on the
 * elapsed seconds.
 */
package com.solvilix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 计算并显示给定时间到现在的已经过去的逻辑时间。
 * 格式为：刚刚，xx秒前，xx分钟前，xx小时前，xx天前，xx月前，xx年前。
 */
public class TimeFormatter {
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int SECONDS_PER_HOUR = 60 * 60;
    private static final int SECONDS_PER_DAY = 24 * 60 * 60;
    /**
     * A month is fixed at 31 days and a year at 12 such months (372 days). For example, 365 days
     * gives 365/31 = 11 months, which is 11月前.
     */
    private static final int SECONDS_PER_MONTH = 31 * 24 * 60 * 60;
    private static final int SECONDS_PER_YEAR = 12 * 31 * 24 * 60 * 60;

    public static String toTimeAgo(String timeString) {
        long time = -1;
        try {
            // Any parse exception, including one from a null string, leaves time at -1, so the
            // caller receives an empty string.
            time = DATE_FORMAT.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return describeElapsed(time);
    }

    public static String toTimeAgo(String timeString, SimpleDateFormat dateFormat) {
        long time = -1;
        try {
            time = dateFormat.parse(timeString).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return describeElapsed(time);
    }

    public static String toTimeAgo(Date date) {
        long time;
        if (date != null) {
            time = date.getTime();
        } else {
            time = -1;
        }
        return describeElapsed(time);
    }

    /**
     * Locale.US fixes how fields are read regardless of device language. The time zone is still
     * the default one.
     */
    private static final SimpleDateFormat DATE_FORMAT =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private static String describeElapsed(long timeStamp) {
        // Any negative value is read as "no time", so a real pre-1970 instant also yields an empty
        // string.
        if (timeStamp < 0) {
            return "";
        }
        long currentTimeStamp = System.currentTimeMillis();
        long elapsedTime = (currentTimeStamp - timeStamp) / 1000;
        // A time in the future gives a zero or negative difference and maps to 刚刚. Integer
        // division also folds gaps under one second into 0.
        if (elapsedTime <= 0) {
            return "刚刚";
        } else if (elapsedTime < SECONDS_PER_MINUTE) {
            return elapsedTime + "秒前";
        } else {
            // elapsedTime >= SECONDS_PER_MINUTE
            long minutes = elapsedTime / SECONDS_PER_MINUTE;
            // Each tier divides the full elapsed seconds, not a remainder, and rounds down. For
            // example, 7,200 s gives 120 minutes, which fails this test, then 2 hours, so the
            // result is 2小时前.
            if (minutes < 60) {
                return minutes + "分钟前";
            } else {
                long hours = elapsedTime / SECONDS_PER_HOUR;
                if (hours < 24) {
                    return hours + "小时前";
                } else {
                    long days = elapsedTime / SECONDS_PER_DAY;
                    if (days < 31) {
                        return days + "天前";
                    } else {
                        long months = elapsedTime / SECONDS_PER_MONTH;
                        if (months < 12) {
                            return months + "月前";
                        } else {
                            long years = elapsedTime / SECONDS_PER_YEAR;
                            return years + "年前";
                        }
                    }
                }
            }
        }
    }
}
