/*
 * Group list for one tag. newInstance stores the tag in the arguments, and onCreateView copies it
 * into tag before building the base view. Each loadData asks for the current page of that tag's
 * groups. TagGroupCallback advances page and fills groupIds, so repeats across pages are skipped.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.GroupPage;

import java.util.HashSet;
import java.util.Set;

public class TagGroupFragment extends BaseGroupListFragment {

    private String tag = "";
    int page = 1;
    Set<Long> groupIds = new HashSet<Long>();

    public static TagGroupFragment newInstance(String tag) {
        TagGroupFragment fragment = new TagGroupFragment();
        Bundle args = new Bundle();
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before calling super, so tag already holds the argument value when the base view is
        // created.
        tag = getArguments().getString("tag");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        // Sends whatever tag holds; page changes only through TagGroupCallback on success.
        model.getTeamsByTagPage(getContext(), tag, page, new TagGroupCallback(this, GroupPage.class));
    }

    @Override
    public int getListType() {
        return GroupListAdapter.MODE_NORMAL;
    }
}
