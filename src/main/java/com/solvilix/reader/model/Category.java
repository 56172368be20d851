/*
 * Pairs an integer category field with a name string.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书分类
 * 
 */
public class Category extends Model {

    public int category;

    public String name;

}
