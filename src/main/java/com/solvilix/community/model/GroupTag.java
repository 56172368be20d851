package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A tag offered when creating a group. Its reader, GroupTagsLayout, is not in the tree yet, so no
 * fields are read so far.
 */
public class GroupTag extends Model {
}
