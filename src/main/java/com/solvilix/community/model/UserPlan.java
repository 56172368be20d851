package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * A plan the user joined. A plan that is both finished and not valid counts as failed and
 * finished.
 */
public class UserPlan extends Model {

    public Plan plan;

    /** 计划开始日期，yyyy-MM-dd */
    public String dateJoined;

    /** 计划结束日期，yyyy-MM-dd */
    public String dateExpired;

    /** 有效打卡天数 */
    public int validDays;

    /** 打卡日期，yyyy-MM-dd */
    public List<String> validDates;

    /** 计划期间（加入到到期）用户完成的数量，如阅读的文章数 */
    public int numFinished;

    public ChannelShareUrl shareUrls;

    private boolean finished;

    /** false once a day was missed */
    private boolean valid;

    public boolean isFinished() {
        return finished;
    }

    public boolean isFailed() {
        return !valid;
    }

    public boolean isInProcess() {
        return valid && !finished;
    }
}
