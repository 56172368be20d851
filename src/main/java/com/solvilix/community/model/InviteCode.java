package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * The user's referral link.
 */
public class InviteCode extends Model {

    public String referralUrl;
}
