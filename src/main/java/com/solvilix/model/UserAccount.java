package com.solvilix.model;

/**
 * The user's coin account.
 */
public class UserAccount extends Model {

    /**
     * Coins held.
     */
    public int balance;
}
