package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * Forum threads matching a search.
 */
public class SearchTopicPage extends Model {

    public int total;

    public List<TopicThread> objects;
}
