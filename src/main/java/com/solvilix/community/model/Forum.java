package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A forum (board) of the community.
 */
public class Forum extends Model {

    public long id;

    public String title;

    public String slug;

    public String icon;
}
