package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The answer to a group code check.
 */
public class GroupValidate extends Model {

    /**
     * True when the code is right.
     */
    public boolean validate;
}
