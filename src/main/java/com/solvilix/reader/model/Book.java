/*
 * Public-field holder for a book's cover URL, id, author, Chinese name, integer price, date
 * string, URL and status.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

/**
 * 图书
 * 
 */
public class Book extends Model {

    public String coverUrl;

    public long id;

    public String author;

    public String nameCn;

    public int price;
    
    public String date;
    
    public String url;
    
    public int status;

}
