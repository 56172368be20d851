/*
 * Holds one page of UserBook objects along with a total field.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 用户图书翻页
 * 
 */
public class UserBookPage extends Model {

    public int total;

    public List<UserBook> objects;

}
