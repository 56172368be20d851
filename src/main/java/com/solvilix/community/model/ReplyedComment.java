package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A reply to one of the user's footprint comments.
 */
public class ReplyedComment extends Model {

    /** yyyy-MM-dd'T'HH:mm:ss */
    public String time;

    public Author user;

    public String articleTitle;

    /**
     * The footprint article the comment belongs to.
     */
    public long articleId;

    /** Markdown */
    public String content;
}
