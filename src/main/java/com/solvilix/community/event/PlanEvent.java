package com.solvilix.community.event;

/**
 * Posted when the user's plan changes: quit, rejoin or a successful purchase.
 */
public class PlanEvent {

    public static final int PLAN_TYPE_EXIT = 1;
    public static final int PLAN_TYPE_REJOIN = 2;
    public static final int PLAN_TYPE_BUY_SUCCESS = 3;

    private final int planType;

    public PlanEvent(int planType) {
        this.planType = planType;
    }

    public int getPlanType() {
        return planType;
    }
}
