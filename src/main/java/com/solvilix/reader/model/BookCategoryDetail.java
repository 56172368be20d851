/*
 * Public-field holder for one category entry: cover URL, id, Chinese name and description, author
 * and grade info.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书分类详情
 * 
 */
public class BookCategoryDetail extends Model {

    public String coverUrl;

    public long id;

    public String nameCn;

    public String author;
    
    public String descriptionCn;

    public String gradeInfo;
}
