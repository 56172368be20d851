package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A notice in a group's membership log.
 */
public class GroupNotice extends Model {

    public long teamId;

    public String content;

    public String createAt;
}
