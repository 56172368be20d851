package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * One saved field of an insurance compensation claim, e.g. name "school" or "exam_ticket".
 */
public class InsuranceCompensation extends Model {

    public String name;

    public Value value;

    /**
     * The saved value. value is the raw text (an id, a number or an image url); showName is the
     * text to show, e.g. the school name for a school id.
     */
    public static class Value extends Model {

        public String value;

        public String showName;
    }
}
