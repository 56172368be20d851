/*
 * Ranked group list whose loadData requests one page of liveness teams through GroupRankCallback,
 * which advances page and records the ids in memberIds.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.GroupPage;

import java.util.HashSet;
import java.util.Set;

public class GroupRankFragment extends BaseGroupListFragment {

    /**
     * Starts at 1 and is advanced only by the callback on success, so a failed load asks for the
     * same page again.
     */
    int page = 1;
    Set<Long> memberIds = new HashSet<Long>();

    @Override
    public void loadData() {
        model.getLivenessTeams(getActivity(), page, new GroupRankCallback(this, GroupPage.class));
    }

    @Override
    public int getListType() {
        return GroupListAdapter.MODE_NORMAL;
    }
}
