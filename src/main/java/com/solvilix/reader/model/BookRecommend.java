/*
 * Public-field holder for one recommended book: cover, id, Chinese name, intensity, introduction
 * and URL.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书推荐
 * 
 */
public class BookRecommend extends Model {

    public String coverUrl;

    public long id;

    public String nameCn;

    public int intensity;

    public String introduction;

    public String url;

}
