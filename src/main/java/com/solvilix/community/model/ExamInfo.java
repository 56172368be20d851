package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * An insured exam.
 */
public class ExamInfo extends Model {

    public String name;

    /**
     * Exam date, "yyyy-MM-dd".
     */
    public String date;

    /**
     * 9 is the category that asks for school details.
     */
    public int categoryId;

    /**
     * Days left to claim: above 0 still open, 0 missed, below 0 finished early.
     */
    public int compensationDueIn;

    public String compensationDueDate;

    /**
     * The plan's terms: the least check-in days and the daily amounts per app.
     */
    public static class InsurancePolicy extends Model {

        public int leastCheckinDays;

        public int word;

        public int listen;

        public int read;
    }
}
