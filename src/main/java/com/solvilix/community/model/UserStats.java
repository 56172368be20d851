package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's stats checked before creating a group.
 */
public class UserStats extends Model {

    /** 打卡天数 */
    public int numCheckinDays;
}
