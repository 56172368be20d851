/*
 * Lists the Book entries for one tag string along with a total field.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 标签检索
 * 
 */
public class TagBookList extends Model {

    public int total;

    public List<Book> books;

    public String tag;

}
