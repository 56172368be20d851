package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The plan a UserPlan was joined under.
 */
public class Plan extends Model {

    /** 7 is the seven-day plan, 4 the thirty-day plan */
    public long id;

    /** 计划天数 */
    public int period;

    /** 完成奖励金币 */
    public int coins;

    /** 价格，0 为免费 */
    public int price;
}
