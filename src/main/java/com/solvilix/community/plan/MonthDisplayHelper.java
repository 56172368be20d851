package com.solvilix.community.plan;

import java.util.Calendar;

/** A helper class to provide methods to conveniently handle the display
 * and manipulation of days and weeks in the context of a month. */
public class MonthDisplayHelper {
    /**
     * month is a zero-based Calendar.MONTH value. firstDayOfWeek must be SUNDAY to SATURDAY (1 to
     * 7), or IllegalArgumentException is thrown.
     */
    public MonthDisplayHelper(int year, int month, int firstDayOfWeek) {
        if ((firstDayOfWeek < Calendar.SUNDAY) 
            || (firstDayOfWeek > Calendar.SATURDAY)) {
            throw new IllegalArgumentException();
        }

        mFirstDayOfWeek = firstDayOfWeek;

        mCalendar = Calendar.getInstance();
        mCalendar.set(Calendar.YEAR, year);
        mCalendar.set(Calendar.MONTH, month);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.SECOND, 0);

        // Forces the calendar to recompute its fields.
        mCalendar.getTimeInMillis();

        // The calendar sits on day 1, so getDayOfWeek gives the weekday of the month's first day.
        recalculate();
    }

    public MonthDisplayHelper(int year, int month) {
        this(year, month, Calendar.SUNDAY);
    }
    
    /** Get the year of this helper. */
    public int getYear() {
        return mCalendar.get(Calendar.YEAR);
    }

    /** Get the month of this helper, as a {@link Calendar} month value. */
    public int getMonth() {
        return mCalendar.get(Calendar.MONTH);
    }

    /** Get the first day of week for this display.  An example return
     * value is {@link Calendar#SUNDAY}. */
    public int getFirstDayOfWeek() {
        return mFirstDayOfWeek;
    }

    /** Get the day of week of the current calendar date. */
    public int getDayOfWeek() {
        return mCalendar.get(Calendar.DAY_OF_WEEK);
    }

    /** Get the number of days in this month. */
    public int getDaysInMonth() {
        return mDaysInMonth;
    }

    /** Get the blanks the first week will contain.  This will be a value
     * greater than or equal to 0 and less than 7. */
    public int getLeadingBlanks() {
        return mLeadingBlanks;
    }

    /** Fill in an array with the day-of-month values of a particular
     * week row (0-5).  Cells before the first day of the month hold days
     * of the previous month, cells after the last day hold days of the
     * next month. */
    public int[] getWeekRow(int weekNumber) {
        if (weekNumber < 0 || weekNumber > 5) { // 0 <= weekNumber <= 5;
            throw new IllegalArgumentException("row " + weekNumber
                    + " out of range (0-5)");
        }
        int[] out = new int[7];
        for (int offset = 0; offset < 7; offset++) {
            out[offset] = getDayOfMonth(weekNumber, offset);
        }
        
        return out;
    }

    /** 
     * Returns the day of month shown in the given cell.
     */
    public int getDayOfMonth(int row, int col) {
        int dayOfMonth;
        if (row == 0 && col < mLeadingBlanks) {
            // Leading cells show the end of the previous month: with 30 days there and 3 blanks,
            // columns 0 to 2 show 28, 29 and 30.
            dayOfMonth = mPrevMonthDays + col - mLeadingBlanks + 1;
        } else {
            dayOfMonth = row * 7 + col - mLeadingBlanks + 1;
            if (dayOfMonth > mDaysInMonth) {
                // Trailing cells wrap into the next month: in a 31-day month, 32 becomes 1.
                dayOfMonth = dayOfMonth - mDaysInMonth;
            }
        }
        return dayOfMonth;
    }

    /**
     * Returns the row of the specified day.
     */
    public int getRowOfDay(int dayOfMonth) {
        // Expects dayOfMonth from 1 to the month length. With 3 blanks, day 10 has index 12, which
        // is row 1, column 5.
        int row = (mLeadingBlanks + dayOfMonth - 1) / 7;
        return row;
    }

    /**
     * Returns the column of the specified day.
     */
    public int getColumnOfDay(int dayOfMonth) {
        int dayOfWeek = (mLeadingBlanks + dayOfMonth - 1) % 7;
        return dayOfWeek;
    }

    /**
     * Moves to the previous month.
     */
    public void showPrevMonth() {
        // The calendar stays on day 1, so adding months never clamps the day.
        mCalendar.add(Calendar.MONTH, -1);
        recalculate();
    }

    /**
     * Moves to the next month.
     */
    public void showNextMonth() {
        mCalendar.add(Calendar.MONTH, 1);
        recalculate();
    }

    /**
     * Returns whether the cell holds a day of the displayed month.
     */
    public boolean isValidCell(int r, int c) {
        if (r < 0 || c < 0 || r > 5 || c > 6) {
            return false;
        }
        if (r == 0 && c < mLeadingBlanks) {
            return false;
        }
        // Cells past the last day of the month are not valid.
        if (r * 7 + c - mLeadingBlanks + 1 > mDaysInMonth) {
            return false;
        }
        return true;
    }

    /**
     * Replaces the calendar and updates the first day of week and the
     * leading blanks.
     */
    public void setCalendar(Calendar calendar) {
        // Stores the given calendar as is and adopts its first day of week. Blanks are counted
        // from its current DAY_OF_WEEK, and the two day counts are not recomputed.
        mCalendar = calendar;
        int dayOfWeek = getDayOfWeek();
        mFirstDayOfWeek = mCalendar.getFirstDayOfWeek();
        int diff = dayOfWeek - mFirstDayOfWeek;
        mLeadingBlanks = diff < 0 ? diff + 7 : diff;
    }

    /**
     * Recalculates the helper's values based on the current calendar.
     */
    private void recalculate() {
        // Figure out how many days are in this month and the previous one.
        mDaysInMonth = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Steps back one month to read that month's length, then returns. Being on day 1 keeps
        // both moves exact.
        mCalendar.add(Calendar.MONTH, -1);
        mPrevMonthDays = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        mCalendar.add(Calendar.MONTH, 1);

        // Figure out the day of the week, without rolling.
        int dayOfWeek = getDayOfWeek();
        int diff = dayOfWeek - mFirstDayOfWeek;
        // A Wednesday (4) first day with a Monday (2) week start gives 2 blanks. A Sunday (1)
        // first day with a Monday start gives -1 + 7 = 6.
        mLeadingBlanks = diff < 0 ? diff + 7 : diff;
    }
    
    private Calendar mCalendar;

    private int mDaysInMonth;
    private int mPrevMonthDays;
    private int mFirstDayOfWeek;
    private int mLeadingBlanks;
}
