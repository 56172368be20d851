/*
 * Merges a page of ranked groups into GroupHotListFragment, dropping ids already shown, and
 * reports through appendGroups whether the list is complete.
 */
package com.solvilix.community.group.fragment;

import com.google.gson.JsonElement;
import com.solvilix.community.model.Group;
import com.solvilix.community.model.GroupPage;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;

import java.util.ArrayList;
import java.util.List;

class GroupHotListCallback extends ModelCallback<GroupPage> {
  final GroupHotListFragment owner;

  GroupHotListCallback(GroupHotListFragment owner, Class cls) {
    super(cls);
    this.owner = owner;
  }

  @Override
  public void onSuccess(int statusCode, GroupPage model) {
    // The page advances only on success; an error calls showLoadComplete without advancing, so the
    // next load asks for the same page.
    this.owner.page = this.owner.page + 1;
    List<Group> temp = new ArrayList<>();
    for (Group group : model.teams) {
      if (!this.owner.groupIds.contains(group.id)) {
        temp.add(group);
        this.owner.groupIds.add(group.id);
      }
    }
    // Completeness counts unique ids: with total 25 and pages of 20, the first page gives 20 (more
    // to load) and the second 25 (all loaded).
    this.owner.appendGroups(temp, this.owner.groupIds.size() >= model.total);
  }

  @Override
  public void onApiError(ApiException e, JsonElement errorBody) {
    this.owner.showLoadComplete();
  }
}
