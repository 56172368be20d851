/*
 * Handles one page of groups for a tag in TagGroupFragment. It advances page, skips groups whose
 * ids are already in groupIds, records the new ids and appends the new groups. Completion is when
 * groupIds holds at least page.total ids; a failure only ends the loading state and leaves page
 * unchanged.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class TagGroupCallback extends ModelCallback<GroupPage> {

    final TagGroupFragment fragment;

    TagGroupCallback(TagGroupFragment fragment, Class type) {
        super(type);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, GroupPage page) {
        fragment.page++;
        List<Group> groups = new ArrayList<Group>();
        for (Group group : page.teams) {
            if (!fragment.groupIds.contains(group.id)) {
                groups.add(group);
                fragment.groupIds.add(group.id);
            }
        }
        // Example: with a total of 25, a second page of 5 new groups brings groupIds to 25, so
        // that append passes true.
        fragment.appendGroups(groups, fragment.groupIds.size() >= page.total);
    }

    @Override
    public void onFailure(ApiException error, JsonElement json) {
        fragment.showLoadComplete();
    }
}
