/*
 * Carries a list of schools under objects, each one a numeric id paired with its name.
 */
package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * Schools matching a search.
 */
public class Schools extends Model {

    public List<School> objects;

    /**
     * One school.
     */
    public static class School extends Model {

        public long id;

        public String name;
    }
}
