package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A page of forum threads. total counts all threads, not just this page.
 */
public class TopicPage extends Model {

    public int total;

    public List<TopicThread> threads;
}
