package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's points and level badges. Values are text, as they go straight into TextViews.
 */
public class Points extends Model {

    public String points;

    public Levels levels;

    /**
     * Counts of suns, moons and stars.
     */
    public static class Levels extends Model {

        public String sun;

        public String moon;

        public String star;
    }
}
