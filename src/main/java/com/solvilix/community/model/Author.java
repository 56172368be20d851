package com.solvilix.community.model;

import com.solvilix.model.Model;
import com.solvilix.model.User;

/**
 * The user who wrote a post, reply, comment or review.
 */
public class Author extends Model {

    public long id;

    public String username;

    public String nickname;

    public String avatar;

    /**
     * Fills this author from the given user, e.g. the signed-in one. A null user changes nothing.
     */
    public void toAuthor(User user) {
        if (user == null) {
            return;
        }
        id = user.userId;
        username = user.username;
        nickname = user.nickname;
        avatar = user.avatar;
    }
}
