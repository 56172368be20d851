/*
 * Lists the newest groups in simple mode; each loadData requests teams of type "new" for the
 * current page, and GroupNewListCallback advances page and filters through groupIds.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.GroupPage;

import java.util.HashSet;
import java.util.Set;

public class GroupNewListFragment extends BaseGroupListFragment {
  int page = 1;
  Set<Long> groupIds = new HashSet<>();

  /**
   * Takes no arguments, unlike the other factory methods in this package.
   */
  public static GroupNewListFragment newInstance() {
    return new GroupNewListFragment();
  }

  @Override
  public void loadData() {
    model.getTeamsByType(getContext(), "new", this.page, new GroupNewListCallback(this, GroupPage.class));
  }

  @Override
  public int getListType() {
    return GroupListAdapter.MODE_SIMPLE;
  }
}
