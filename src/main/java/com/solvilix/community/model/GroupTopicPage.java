package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of a group's threads.
 */
public class GroupTopicPage extends Model {

    public int total;

    public List<TopicThread> objects;
}
