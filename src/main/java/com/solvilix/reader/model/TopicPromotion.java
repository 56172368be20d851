/*
 * Holds one promotion's id, title and promotion image URL.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 主题活动
 * 
 */
public class TopicPromotion extends Model {

    public long id;

    public String promotionImgUrl;

    public String title;

}
