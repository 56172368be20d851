package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.io.Serializable;

/**
 * The user's real-name identity check. status 2 means verified.
 */
public class IdentityStatus extends Model implements Serializable {

    private static final long serialVersionUID = 1L;

    public int status;

    /** 状态说明，未认证时显示为提示 */
    public String statusDisplay;
}
