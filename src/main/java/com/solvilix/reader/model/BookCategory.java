/*
 * Holds a total field and a list of BookCategoryDetail objects.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 图书分类
 * 
 */
public class BookCategory extends Model {

    public int total;

    public List<BookCategoryDetail> objects;

}
