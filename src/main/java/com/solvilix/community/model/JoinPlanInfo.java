package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The plan the user picked to join, passed to JoinPlanConfirmActivity as JSON.
 */
public class JoinPlanInfo extends Model {

    public long id;

    /** 计划天数 */
    public int period;

    /** 奖励金币 */
    public int coins;

    /** 价格 */
    public int price;
}
