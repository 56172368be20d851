package com.solvilix.community.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Turns a UserPlan into per-day check-in states for the plan calendar, the month it opens on and
 * which month arrows show.
 */
public class PlanModel {

    /** 已打卡 */
    private static final int CHECKIN_STATS_CHECKED = 0;
    /** 已过去，未打卡 */
    private static final int CHECKIN_STATS_UNCHECKED = 1;
    /** 今天，未打卡 */
    private static final int CHECKIN_STATS_TODAY = 2;

    /** 只显示向右箭头 */
    private static final int ARROW_STATS_RIGHT = 0;
    /** 只显示向左箭头 */
    private static final int ARROW_STATS_LEFT = 1;
    /** 无箭头 */
    private static final int ARROW_STATS_NONE = 2;

    /**
     * Check-in state per day. Keys are year, zero-based month and day of month run together
     * without padding, e.g. "201725" for 5 March 2017.
     */
    public Map<String, Integer> checkinStatsMap = new HashMap<String, Integer>();

    /** 0 right arrow only, 1 left arrow only, 2 none */
    public int arrowStats;

    /**
     * The month the calendar shows. It is a copy, so month paging can move it in place without
     * moving the join or expiry date.
     */
    public Calendar planCalendar;

    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Calendar joinedCalendar;
    private Calendar expiredCalendar;

    /**
     * plan must have dateJoined and dateExpired. Finished plans are handled first, then failed
     * ones, else the plan is in progress.
     */
    public PlanModel(UserPlan plan) {
        joinedCalendar = parseDate(plan.dateJoined);
        expiredCalendar = parseDate(plan.dateExpired);
        List<String> validDates = plan.validDates != null
                ? new ArrayList<String>(plan.validDates) : new ArrayList<String>();

        if (plan.isFinished()) {
            // 已完成：显示结束月份
            planCalendar = (Calendar) expiredCalendar.clone();
            arrowStats = compareYearMonth(joinedCalendar, expiredCalendar) == 0
                    ? ARROW_STATS_NONE : ARROW_STATS_LEFT;
            for (String date : validDates) {
                checkinStatsMap.put(buildStatsKey(parseDate(date)), CHECKIN_STATS_CHECKED);
            }
        } else if (plan.isFailed()) {
            // 已失败：只显示到第一个漏打卡的日子
            // Zero-padded yyyy-MM-dd strings sort in date order.
            Collections.sort(validDates);
            Calendar day = parseDate(plan.dateJoined);
            for (String date : validDates) {
                Calendar calendar = parseDate(date);
                if (!isSameDay(day, calendar)) {
                    break;
                }
                checkinStatsMap.put(buildStatsKey(calendar), CHECKIN_STATS_CHECKED);
                day.add(Calendar.DAY_OF_YEAR, 1);
            }
            // day is now the first missed day.
            checkinStatsMap.put(buildStatsKey(day), CHECKIN_STATS_UNCHECKED);

            if (compareYearMonth(joinedCalendar, day) == 0) {
                planCalendar = (Calendar) joinedCalendar.clone();
                arrowStats = compareYearMonth(expiredCalendar, day) != 0
                        ? ARROW_STATS_RIGHT : ARROW_STATS_NONE;
            } else {
                planCalendar = (Calendar) expiredCalendar.clone();
                arrowStats = ARROW_STATS_LEFT;
            }
        } else {
            // 进行中
            Calendar today = Calendar.getInstance();
            boolean checkedToday = false;
            for (String date : validDates) {
                Calendar calendar = parseDate(date);
                if (isSameDay(today, calendar)) {
                    checkedToday = true;
                }
                checkinStatsMap.put(buildStatsKey(calendar), CHECKIN_STATS_CHECKED);
            }
            // Today is marked pending only if it has no check-in and lies within the plan.
            Calendar todayStart = parseDate(format.format(today.getTime()));
            if (!checkedToday && !todayStart.before(joinedCalendar)
                    && !todayStart.after(expiredCalendar)) {
                checkinStatsMap.put(buildStatsKey(today), CHECKIN_STATS_TODAY);
            }

            if (compareYearMonth(joinedCalendar, today) == 0) {
                planCalendar = (Calendar) joinedCalendar.clone();
                arrowStats = compareYearMonth(joinedCalendar, expiredCalendar) != 0
                        ? ARROW_STATS_RIGHT : ARROW_STATS_NONE;
            } else {
                planCalendar = (Calendar) expiredCalendar.clone();
                arrowStats = ARROW_STATS_LEFT;
            }
        }
    }

    /**
     * Parses yyyy-MM-dd at local midnight; an unparsable date gives the current time.
     */
    private Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            try {
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    private boolean isSameDay(Calendar one, Calendar other) {
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && one.get(Calendar.MONTH) == other.get(Calendar.MONTH)
                && one.get(Calendar.DAY_OF_MONTH) == other.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 0 for the same year and month, negative when the first is earlier.
     */
    private int compareYearMonth(Calendar one, Calendar other) {
        if (one.get(Calendar.YEAR) != other.get(Calendar.YEAR)) {
            return one.get(Calendar.YEAR) - other.get(Calendar.YEAR);
        }
        return one.get(Calendar.MONTH) - other.get(Calendar.MONTH);
    }

    private String buildStatsKey(Calendar calendar) {
        return "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getJoinYear() {
        return joinedCalendar.get(Calendar.YEAR);
    }

    /** Zero-based, as Calendar.MONTH. */
    public int getJoinMonth() {
        return joinedCalendar.get(Calendar.MONTH);
    }

    public int getJoinDayOfMonth() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /** Zero-based, as Calendar.MONTH. */
    public int getExpiredMonth() {
        return expiredCalendar.get(Calendar.MONTH);
    }

    public int getPlanYear() {
        return planCalendar.get(Calendar.YEAR);
    }

    /** Zero-based, as Calendar.MONTH. */
    public int getPlanMonth() {
        return planCalendar.get(Calendar.MONTH);
    }

    /** Follows the default locale. */
    public int getFirstDayOfWeek() {
        return planCalendar.getFirstDayOfWeek();
    }
}
