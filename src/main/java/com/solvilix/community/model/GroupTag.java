package com.solvilix.community.model;

import com.solvilix.model.Model;

/**
 * A tag offered when creating a group. GroupTagsLayout shows its name and sends the chosen names.
 */
public class GroupTag extends Model {

    public String name;
}
