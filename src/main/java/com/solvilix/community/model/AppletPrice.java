package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * One price of an applet: a number of days for a number of coins.
 */
public class AppletPrice extends Model {

    public long id;

    /**
     * Days.
     */
    public int duration;

    /**
     * Coins.
     */
    public int price;

    public boolean isTrial;
}
