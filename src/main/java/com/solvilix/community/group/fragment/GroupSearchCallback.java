/*
 * Receives one page of search results for GroupSearchFragment and advances its page counter. It
 * keeps only groups whose id is not yet in groupIds and appends them. The list is treated as
 * complete once groupIds holds at least result.total ids, and a failure only ends the loading
 * state.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupSearchResult;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class GroupSearchCallback extends ModelCallback<GroupSearchResult> {

    final GroupSearchFragment searchFragment;

    GroupSearchCallback(GroupSearchFragment fragment, Class type) {
        super(type);
        this.searchFragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, GroupSearchResult result) {
        searchFragment.page++;
        List<Group> groups = new ArrayList<Group>();
        for (Group group : result.objects) {
            // Checking and adding to groupIds in the same pass also drops repeats within a single
            // page.
            if (!searchFragment.groupIds.contains(group.id)) {
                groups.add(group);
                searchFragment.groupIds.add(group.id);
            }
        }
        searchFragment.appendGroups(groups, searchFragment.groupIds.size() >= result.total);
    }

    @Override
    public void onFailure(ApiException error, JsonElement json) {
        searchFragment.showLoadComplete();
    }
}
