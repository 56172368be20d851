/*
 * Group search results in normal list mode, searching by the keyword passed to newInstance.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.GroupSearchResult;

import java.util.HashSet;
import java.util.Set;

public class GroupSearchFragment extends BaseGroupListFragment {
  /**
   * Package-visible so the search response callback in this package can advance the page and track
   * shown ids.
   */
  int page = 1;
  Set<Long> groupIds = new HashSet<>();
  private String groupName = "";

  public static GroupSearchFragment newInstance(String keyword) {
    GroupSearchFragment fragment = new GroupSearchFragment();
    Bundle bundle = new Bundle();
    bundle.putString("group_name", keyword);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
    // The keyword is read before super.onCreateView builds the list, and loadData runs later from
    // onActivityCreated, so groupName is set by then.
    this.groupName = getArguments().getString("group_name");
    return super.onCreateView(inflater, viewGroup, savedInstance);
  }

  @Override
  public void loadData() {
    // Surrounding whitespace is trimmed for the request, e.g. " math " is searched as "math"; the
    // stored keyword stays as given.
    model.searchTeams(getContext(), this.groupName.trim(), this.page, new GroupSearchCallback(this, GroupSearchResult.class));
  }

  @Override
  public int getListType() {
    return GroupListAdapter.MODE_NORMAL;
  }
}
