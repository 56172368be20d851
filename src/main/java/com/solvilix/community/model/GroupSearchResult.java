package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of a group search.
 */
public class GroupSearchResult extends Model {

    public int total;

    public List<Group> objects;
}
