package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A kind of exam that can be insured.
 */
public class ExamCategory extends Model {

    public long id;

    public String name;
}
