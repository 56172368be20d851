package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A member of a group, with the member's standing in it.
 */
public class GroupUser extends Model {

    public Author user;

    /**
     * The member's group; its id is 0 when the user is in none.
     */
    public Group team;

    public int rank;

    public int points;

    /**
     * Shown as is, e.g. "95%".
     */
    public String checkinRate;
}
