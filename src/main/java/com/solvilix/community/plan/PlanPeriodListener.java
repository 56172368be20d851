/*
 * Callback that reports the period in days a user picked on a plan selector.
 */
package com.solvilix.community.plan;

/**
 * 计划天数监听器
 */
public interface PlanPeriodListener {

    void onPeriodSelected(int period);
}
