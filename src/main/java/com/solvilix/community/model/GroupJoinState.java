package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * Whether the user may create or join a group. Its reader, GroupCreateEntranceActivity, is not in
 * the tree yet, so no fields are read so far.
 */
public class GroupJoinState extends Model {
}
