package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of a group's members.
 */
public class GroupUserPage extends Model {

    public int total;

    public List<GroupUser> members;
}
