package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A plan that can be joined, one per period.
 */
public class PlanInfo extends Model {

    public long id;

    /** 计划天数 */
    public int period;

    /** 完成奖励金币 */
    public int coins;

    /** 价格 */
    public int price;
}
