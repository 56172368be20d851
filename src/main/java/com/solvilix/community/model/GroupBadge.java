package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A badge held by members of a group.
 */
public class GroupBadge extends Model {

    public String img;

    /**
     * Number of members who hold it.
     */
    public int count;
}
