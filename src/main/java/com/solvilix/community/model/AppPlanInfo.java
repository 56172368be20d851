package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The plan that belongs to this app, built on the device from the package name (PlanUtils).
 */
public class AppPlanInfo extends Model {

    /**
     * Shown name, e.g. "阅读".
     */
    public String name;

    /**
     * Name of the plan in api paths, e.g. "read".
     */
    public String plan;

    /**
     * Title of the plan screens, e.g. "阅读计划".
     */
    public String title;

    /**
     * 0 reading, 1 sentence, 2 listening.
     */
    public int planType;
}
