package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The plan notification that opened the plan screen; type 16 finished, 17 expired.
 */
public class PlanNotify extends Model {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * False for an empty notify, whose type is still 0.
     */
    public boolean isValid() {
        return type > 0;
    }
}
