/*
 * Turns one UserPlan into what a check-in calendar shows: a map from day keys to check-in states,
 * a check-in day count, a plan status, the month to show and an arrow state. The constructor
 * computes all of it once and branches on whether the plan is finished, failed or still running.
 * Private helpers parse yyyy-MM-dd strings, compare days or year and month, and build map keys.
 * Getters read year, zero-based month and day from the join, expiry and shown-month calendars.
 */
package com.solvilix.reader.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlanModel {
    /** 已完成 */
    public static final int PLAN_STATS_FINISH = 0;
    /** 已失败 */
    public static final int PLAN_STATS_FAILURE = 1;
    /** 进行中 */
    public static final int PLAN_STATS_PROCEEDING = 2;

    /** 七天计划 */
    public static final int PLAN_TYPE_SEVEN = 1;
    /** 三十天计划 */
    public static final int PLAN_TYPE_THIRTY = 2;

    /** 已打卡 */
    public static final int CHECKIN_STATS_CHECKED = 0;
    /** 已过去，未打卡 */
    public static final int CHECKIN_STATS_UNCHECKED = 1;
    /** 今天，未打卡 */
    public static final int CHECKIN_STATS_TODAY = 2;
    /** 未知 **/
    public static final int CHECKIN_STATS_UNKNOWN = 3;

    /** 向右箭头 */
    public static final int ARROW_STATS_RIGHT = 0;
    /** 向左箭头 */
    public static final int ARROW_STATS_LEFT = 1;
    /** 无箭头 **/
    public static final int ARROW_STATS_NONE = 2;

    /** 已打卡日期的状态 */
    public Map<String, Integer> checkinStatsMap = new HashMap<String, Integer>();
    /** 打卡日期查询 */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    /** 总打卡天数 */
    public int checkinDays = 0;
    /** 计划类型，七天或者三十天 */
    public int planType;
    /** 计划总天数 **/
    public int period;
    /** 左右箭头的状态 */
    public int arrowStats;
    /** 计划状态 */
    public int planStats;
    /** 计划生效时间 */
    public Calendar joinedCalendar;
    /** 计划失效时间 */
    public Calendar expiredCalendar;
    /** 计划过滤时间 */
    public Calendar planCalendar;

    /**
     * All derived state is set here and nothing recomputes it, so a changed UserPlan needs a new
     * PlanModel.
     */
    public PlanModel(UserPlan plan) {
        period = plan.plan.period;
        joinedCalendar = formatDate(plan.dateJoined);
        expiredCalendar = formatDate(plan.dateExpired);
        // Any plan id other than the seven-day one yields the thirty-day type.
        planType = plan.isSevenPlan() ? PLAN_TYPE_SEVEN : PLAN_TYPE_THIRTY;

        if (plan.finished) {
            // 已完成的计划
            planStats = PLAN_STATS_FINISH;
            planCalendar = expiredCalendar;
            checkinDays = plan.validDays;
            // compareDateYM gives 0 only for the same year and month, so a plan inside one month
            // gets no arrow.
            if (compareDateYM(joinedCalendar, expiredCalendar) == 0) {
                // 可展示日历的范围在同月内
                arrowStats = ARROW_STATS_NONE;
            } else {
                // 可展示日历的范围在不同月内
                arrowStats = ARROW_STATS_LEFT;
            }
            Calendar calendar;
            String key;
            for (String str : plan.validDates) {
                calendar = formatDate(str);
                key = buildStatsKey(calendar);
                checkinStatsMap.put(key, CHECKIN_STATS_CHECKED);
            }

        } else if (!plan.valid) {
            // 计划已失败

            planStats = PLAN_STATS_FAILURE;
            checkinDays = plan.validDays;
            // Sorts plan.validDates in place by string order, which matches date order for
            // zero-padded yyyy-MM-dd text; the walk below depends on that order.
            sortValidDates(plan.validDates);
            //找到计划中的失败点，失败点以后的数据不显示
            Calendar caldValid = formatDate(plan.dateJoined);

            // Walks the sorted dates against a counter that starts at the join day. Each date must
            // be exactly the expected day, so a gap, a date before joining or a repeated date ends
            // the walk. Check-ins on the join day, join day plus one and join day plus three mark
            // two days and leave checkinDays at 2.
            checkinDays = 0;
            for (String str : plan.validDates) {
                Calendar calendar = formatDate(str);
                if (!isDateEqual(caldValid, calendar)) {
                    break;
                }
                String key = buildStatsKey(calendar);
                checkinStatsMap.put(key, CHECKIN_STATS_CHECKED);
                caldValid.add(Calendar.DAY_OF_YEAR, 1);
                checkinDays++;
            }
            // The counter now sits on the first day without a check-in, which is join day plus two
            // in that example, and that day is marked missed.
            String key = buildStatsKey(caldValid);
            checkinStatsMap.put(key, CHECKIN_STATS_UNCHECKED);

            //判断要显示的时间
            if (compareDateYM(joinedCalendar, caldValid) == 0) {
                //计划生效的月份，当前时间和计划时间保持一致

                planCalendar = joinedCalendar;
                // The missed day is in the join month, so that month is shown, with a right arrow
                // only when expiry falls in another month.
                if (compareDateYM(expiredCalendar, caldValid) != 0) {
                    //计划中断不在生效月份内

                    arrowStats = ARROW_STATS_RIGHT;
                } else {
                    //计划中断在生效月内

                    arrowStats = ARROW_STATS_NONE;
                }
            } else {
                //计划中断不在生效月份内
                planCalendar = expiredCalendar;
                // The counter never moves before the join day, so here the missed day is in a
                // later month.
                arrowStats = ARROW_STATS_LEFT;
            }
        } else {
            // 计划还在持续状态

            planStats = PLAN_STATS_PROCEEDING;
            // Holds the current time of day, while parsed dates sit at midnight.
            Calendar calToday = Calendar.getInstance();
            Calendar calendar;
            boolean isHasToday = false;
            String key;

            for (String str : plan.validDates) {
                calendar = formatDate(str);
                if (!isHasToday) {
                    isHasToday = isDateEqual(calToday, calendar);
                }
                key = buildStatsKey(calendar);
                checkinStatsMap.put(key, CHECKIN_STATS_CHECKED);
            }
            // Taken before today's pending entry is added, so only check-ins count, and duplicate
            // dates collapse to one key.
            checkinDays = checkinStatsMap.size();
            
            // Today is marked pending only when it has no check-in and falls on or after the
            // join date.
            if (!isHasToday && !calToday.before(joinedCalendar)) {
                //判断今天是否有打卡成功
                
                key = buildStatsKey(calToday);
                // The join day itself passes the check above, because joinedCalendar is at its
                // midnight and calToday is later that day.
                checkinStatsMap.put(key, CHECKIN_STATS_TODAY);
            }
            
            

            //判断显示的时间
            if (compareDateYM(joinedCalendar, calToday) == 0) {
                //计划生效的月份，当前时间和计划时间保持一致

                planCalendar = joinedCalendar;
                // Unlike the failed branch, this compares the join month with the expiry month
                // rather than with the current day.
                if (compareDateYM(joinedCalendar, expiredCalendar) != 0) {
                    //计划结束不在生效月份内

                    arrowStats = ARROW_STATS_RIGHT;
                } else {
                    //计划中断在生效月内

                    arrowStats = ARROW_STATS_NONE;
                }
            } else {
                //计划中断不在生效月份内
                planCalendar = expiredCalendar;
                arrowStats = ARROW_STATS_LEFT;
            }
        }
    }

    /**
     * Uses natural String order and leaves null or empty lists untouched.
     */
    private void sortValidDates(List<String> validDates) {
        if (validDates != null && validDates.size() > 0) {
            Collections.sort(validDates, new Comparator<String>() {
                @Override
                public int compare(String date1, String date2) {
                    return date1.compareTo(date2);
                }
            });
        }
    }
    
    /**
     * Parses to midnight in the default time zone. On a ParseException the stack trace is printed
     * and the calendar keeps the current time.
     */
    private Calendar formatDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Ignores time of day, so midnight and now on one date compare equal.
     */
    private boolean isDateEqual(Calendar calendar, Calendar calendarOther) {
        return calendar.get(Calendar.YEAR) == calendarOther
                .get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == calendarOther
                .get(Calendar.MONTH)
                && calendar.get(Calendar.DAY_OF_MONTH) == calendarOther
                        .get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the year difference if the years differ, else the month difference; 0 means the same
     * month, and the sign shows which calendar is later.
     */
    private int compareDateYM(Calendar calendar, Calendar calendarOther) {
        if (calendar.get(Calendar.YEAR) != calendarOther.get(Calendar.YEAR)) {
            return calendar.get(Calendar.YEAR) - calendarOther.get(Calendar.YEAR);
        } else {
            return calendar.get(Calendar.MONTH) - calendarOther.get(Calendar.MONTH);
        }
    }

    /**
     * Joins year, zero-based month and day without padding or a separator; for example, month
     * index 2 and day 7 append "27". Code reading checkinStatsMap must build its keys the same
     * way.
     */
    private String buildStatsKey(Calendar calendar) {
        return "" + calendar.get(Calendar.YEAR) + calendar.get(Calendar.MONTH)
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getJoinDate() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getJoinYear() {
        return joinedCalendar.get(Calendar.YEAR);
    }

    public int getJoinMonth() {
        return joinedCalendar.get(Calendar.MONTH);
    }

    public int getJoinDayOfMonth() {
        return joinedCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getExpiredDate() {
        return expiredCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getExpiredYear() {
        return expiredCalendar.get(Calendar.YEAR);
    }

    public int getExpiredMonth() {
        return expiredCalendar.get(Calendar.MONTH);
    }

    public int getPlanDate() {
        return planCalendar.get(Calendar.DAY_OF_MONTH);
    }

    public int getPlanMonth() {
        return planCalendar.get(Calendar.MONTH);
    }

    public int getPlanYear() {
        return planCalendar.get(Calendar.YEAR);
    }

    public int getFirstDayOfWeek() {
        return planCalendar.getFirstDayOfWeek();
    }

}
