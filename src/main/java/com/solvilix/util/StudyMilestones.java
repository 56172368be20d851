package com.solvilix.util;

/**
 * Check-in counts that the check-in page celebrates.
 */
public class StudyMilestones {

    /**
     * Every hundredth day of checking in is a milestone.
     */
    public static boolean isMilestoneDay(int checkinDays) {
        return checkinDays > 0 && checkinDays % 100 == 0;
    }
}
