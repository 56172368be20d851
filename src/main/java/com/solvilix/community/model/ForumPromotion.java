package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A banner on the forum home that opens a thread.
 */
public class ForumPromotion extends Model {

    public String imgUrl;

    public String threadUrl;
}
