package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of groups.
 */
public class GroupPage extends Model {

    public int total;

    /**
     * 1-based.
     */
    public int page;

    public List<Group> teams;
}
