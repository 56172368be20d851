package com.solvilix.model;

/**
 * The signed-in user, as the server sends it.
 */
public class User extends Model {

    public long userId;

    public String username;

    public String nickname;

    public String email;

    public String avatar;

    /**
     * True for an account made through a third-party log-in whose user name and password are
     * still to be set.
     */
    public boolean changeNeeded;
}
