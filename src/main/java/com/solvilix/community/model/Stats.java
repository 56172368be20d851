package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Today's study stats of the user.
 */
public class Stats extends Model {

    /** 打卡天数 */
    public int numCheckinDays;
}
