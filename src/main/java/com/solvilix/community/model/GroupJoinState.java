package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Whether the user may create a group. GroupCreateEntranceActivity offers the group types only
 * when canCreate is true.
 */
public class GroupJoinState extends Model {

    public boolean canCreate;
}
