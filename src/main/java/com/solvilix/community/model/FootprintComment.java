package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One page of comments on a footprint article.
 */
public class FootprintComment extends Model {

    public int total;

    public List<Comment> comments;

    public static class Comment extends Model {

        public long id;

        public String content;

        public String time;

        public Author user;

        /**
         * The user replied to; its nickname is null for a plain comment.
         */
        public Author toUser;
    }
}
