package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A group (a team on the server).
 */
public class Group extends Model {

    /**
     * The ordinal of a CreateGroupType.
     */
    public int teamType;

    public String privyCode;

    public String name;

    public String description;

    public String motto;

    /**
     * The tags, comma-separated.
     */
    public String tags;
}
