package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A page of a thread's posts. total counts all posts of the thread.
 */
public class TopicDetailPage extends Model {

    public int total;

    public List<TopicDetail> posts;
}
