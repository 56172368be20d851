package com.solvilix.community.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * One row of the group main page: a tag and the groups featured under it.
 */
public class HitGroup extends Model {

    /**
     * type of the newest-groups row, which gets a fixed title instead of its tag name.
     */
    public static final int GROUP_TYPE_NEWEST = 1;

    public int type;

    public String tagName;

    /** 该标签下的推荐小组 */
    public List<GroupInfo> tagTeams;

    /**
     * A featured group of the tag.
     */
    public static class GroupInfo extends Model {

        public long id;

        public String name;

        public String emblemUrl;
    }
}
