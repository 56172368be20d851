package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's membership of a team (group).
 */
public class Team extends Model {

    public TeamInfo team;

    /**
     * The team itself.
     */
    public static class TeamInfo extends Model {

        public long id;

        public String name;

        /** 小组论坛 */
        public Forum forum;
    }
}
