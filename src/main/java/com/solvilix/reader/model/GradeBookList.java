/*
 * Lists the Book entries for one grade string along with a total field.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 等级检索
 * 
 */
public class GradeBookList extends Model {

    public String grade;

    public int total;

    public List<Book> books;

}
