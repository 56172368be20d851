/*
 * Describes one topic: its id, title, description and image URL, its BookDetail entries and a
 * pricePolices list of doubles.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 按主题检索
 * 
 */
public class TopicBookList extends Model {

    public List<BookDetail> books;

    public String description;

    public List<Double> pricePolices;

    public long id;

    public String title;

    public String topicImgUrl;

}
