/*
 * Holds a page of book comments with total and ipp fields. Each Comment carries its book id,
 * title, content, vote state and count, a creation time string and a nested User.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 图书评价翻页
 * 
 */
public class BookCommentPage extends Model {

    public int total;

    public int ipp;

    public List<Comment> comments;

    public class Comment extends Model {

        public long bookId;

        public long id;

        public boolean voted;

        public String title;

        public String createTime;

        public User user;

        public String content;

        public int numVote;

        /**
         * User is an inner class of the inner Comment, so creating one needs a Comment instance.
         */
        public class User extends Model {

            public String username;

            public String avatar;

            public long id;

            public String nickname;

        }

    }

}
