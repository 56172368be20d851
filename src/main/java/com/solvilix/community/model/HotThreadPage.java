package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A page of the hottest forum threads. total counts all threads, not just this page.
 */
public class HotThreadPage extends Model {

    public int total;

    public List<TopicThread> threads;
}
