/*
 * Shows a list of family apps with a loading indicator. addFamilies appends incoming entries to a
 * list kept here and hands that list to the adapter. A row tap looks up the entry at the same
 * position and passes its identifier to the listener. Entries are only added and never removed, so
 * positions stay aligned with the accumulated list.
 */
package com.solvilix.community.profile.view.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.profile.FamilyAppAdapter;
import com.solvilix.community.profile.view.ISolvilixFamilyView;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class FamilyAppsViewImpl implements AdapterView.OnItemClickListener, ISolvilixFamilyView {

    private IndicatorWrapper indicator;
    private FamilyAppAdapter adapter;
    private FamilyAppListener listener;
    private List<FamilyData> families = new ArrayList<>();

    public FamilyAppsViewImpl(View view) {
        indicator = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
        ListView listView = (ListView) view.findViewById(R.id.recommend_app);
        listView.setOnItemClickListener(this);
        adapter = new FamilyAppAdapter(view.getContext());
        listView.setAdapter(adapter);
    }

    @Override
    public void addFamilies(List<FamilyData> families) {
        // Null or empty input is ignored, leaving both the list and the adapter as they were.
        if (families != null && !families.isEmpty()) {
            this.families.addAll(families);
            adapter.setFamilies(this.families);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listener != null) {
            // The range check drops any position that falls outside the accumulated list.
            if (position >= 0 && position < families.size()) {
                listener.onAppClick(families.get(position).identifier);
            }
        }
    }

    @Override
    public void showLoading() {
        indicator.showIndicator();
    }

    @Override
    public void hideLoading() {
        indicator.hideIndicator();
    }

    @Override
    public void setListener(FamilyAppListener listener) {
        this.listener = listener;
    }
}
