package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's coin balance.
 */
public class Coins extends Model {

    public int balance;
}
