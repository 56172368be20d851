package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * The exams of one exam category, as InsuredDateActivity shows them: one tab per group (e.g. one
 * per exam of the category) with the group's exam dates under it.
 */
public class ExamCategoryData extends Model {

    public long id;

    public String name;

    public List<ExamGroup> groups;

    /**
     * One tab: a name and its exams.
     */
    public static class ExamGroup extends Model {

        public String name;

        public List<Exam> exams;
    }

    /**
     * One insurable exam on one date; id is the exam id that InsuranceDetailActivity loads.
     */
    public static class Exam extends Model {

        public long id;

        public String name;

        /**
         * "yyyy-MM-dd".
         */
        public String date;
    }
}
