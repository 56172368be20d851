package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A group (a team on the server).
 */
public class Group extends Model {

    public long id;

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

    public String emblemUrl;

    /**
     * The banner image on the recommended groups pager.
     */
    public String promotionPicUrl;

    public Author leader;

    public String createTime;

    /**
     * The group's own forum.
     */
    public Forum forum;

    /**
     * Place in a ranking, 1 first. The liveness ranking sets it on the device.
     */
    public int rank;

    /**
     * Most members the group takes.
     */
    public int quota;

    /**
     * Members now.
     */
    public int size;
}
