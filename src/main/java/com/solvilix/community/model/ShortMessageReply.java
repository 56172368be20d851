package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * One message in a private conversation.
 */
public class ShortMessageReply extends Model {

    /** Set up front so a reply built locally can be filled with toAuthor. */
    public Author user = new Author();

    /** Markdown */
    public String body;

    /** yyyy-MM-dd'T'HH:mm:ss */
    public String createAt;
}
