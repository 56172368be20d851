/*
 * Carries a user's check-in plan: the Plan, finished and valid flags, join and expiry date
 * strings, valid day count and check-in dates. PlanModel turns it into calendar state.
 */
package com.solvilix.reader.model;

import com.solvilix.community.model.Plan;
import com.solvilix.model.Model;

import java.util.List;

public class UserPlan extends Model{
    public Plan plan;
    public boolean finished;
    public int id;
    /** 打卡显示扭扭 */
    public int progress;
    public int usedDays;
    /** 是否打卡成功 */
    public boolean valid;
    /** 打卡开始时间 */
    public String dateJoined;
    /** 打卡结束时间 */
    public String dateExpired;
    /** 有效打卡天数 */
    public int validDays;
    /** 打卡日期 */
    public List<String> validDates;

    /**
     * 七天计划
     * @return true，是七天计划。false，不是七天计划。
     */
    public boolean isSevenPlan(){
        // PlanModel uses only this check to choose its plan type, so any id other than 7 is
        // treated as thirty-day there.
        return plan.id == 7;
    }

    /**
     * 三十天计划
     * @return true，是三十天计划。false，不是三十天计划。
     */
    public boolean isThirtyPlan(){
        return plan.id == 4;
    }
}
