/*
 * Holds one topic's id, title, thumbnail image URL and topic image URL.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 主题检索
 * 
 */
public class BookTopicList extends Model {

    public String thumbnailImgUrl;

    public long id;

    public String title;

    public String topicImgUrl;

}
