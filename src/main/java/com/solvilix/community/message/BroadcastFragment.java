/*
 * Shows the latest broadcasts in a list inside an indicator wrapper that displays loading and
 * failure states. The list is fetched once the activity exists; BroadcastCallback fills both
 * broadcasts and the adapter, and BroadcastFailureListener reloads after a failure.
 */
package com.solvilix.community.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.Broadcast;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class BroadcastFragment extends BaseCommunityFragment {

  BroadcastAdapter adapter;
  private IndicatorWrapper indicatorWrapper;
  /**
   * Mirrors the adapter's items in the same order; BroadcastItemClickListener reads clicked rows
   * from here.
   */
  List<Broadcast> broadcasts = new ArrayList<>();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_fragment_broadcast, container, false);
    indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new BroadcastFailureListener(this));
    ListView listView = (ListView) view.findViewById(R.id.broadcast_list);
    adapter = new BroadcastAdapter(getActivity());
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new BroadcastItemClickListener(this));
    return view;
  }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here, after onCreateView has set indicatorWrapper and the adapter that
        // the callback writes to.
        loadBroadcasts();
    }

    final void loadBroadcasts() {
    showLoading();
    // The callback appends results rather than swapping them in.
    model.getBroadcastLatest(null, new BroadcastCallback(this, Broadcast.class));
  }

  private void showLoading() {
    // indicatorWrapper is null until onCreateView runs, so indicator calls before that do nothing.
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  final void hideLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideLoading();
    }
  }

  final void showFailure() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }

}
