/*
 * Base for paged group lists: it builds a ListView with a load-more footer and a GroupListAdapter
 * in the mode the subclass returns, starts the first load once the activity is created, and lets
 * subclass callbacks append each page. Subclasses supply getListType and loadData; their response
 * callbacks call appendGroups on success or showLoadComplete on failure, and tapping a row opens
 * that group.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvilix.base.BaseActivity;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.group.adapter.GroupListAdapter;
import com.solvilix.community.model.Group;
import com.solvilix.community.sync.GroupNavigator;
import com.solvilix.scroll.EndlessListScrollListener;

import java.util.List;

public abstract class BaseGroupListFragment extends BaseFragment<CommunityApi> implements GroupListAdapter.GroupClickListener {
  private GroupListAdapter adapter;
  private View loadMoreView;
  private ListView listView;
  private EndlessListScrollListener scrollListener;

  /**
   * Static entry point that re-adds the load-more footer for callers outside this class.
   */
  static void access$3200(BaseGroupListFragment fragment) {
    fragment.addLoadMoreFooter();
  }

  public abstract int getListType();

  public abstract void loadData();

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
    super.onCreateView(inflater, viewGroup, savedInstance);
    View view = inflater.inflate(R.layout.biz_fragment_group_list, viewGroup, false);
    this.loadMoreView = inflater.inflate(R.layout.biz_common_item_load_more, null);
    this.listView = (ListView) view.findViewById(R.id.list);
    // getListType is read here, so a subclass must be able to answer it before any of its own view
    // setup.
    this.adapter = new GroupListAdapter(getContext(), this, getListType());
    this.scrollListener = new LoadStateListener(this);
    // Footers go in before setAdapter because older Android versions only accept them in that
    // order; since the footer starts attached, addLoadMoreFooter usually finds it already present.
    this.listView.addFooterView(this.loadMoreView);
    this.listView.setAdapter(this.adapter);
    this.listView.setOnScrollListener(this.scrollListener);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstance) {
    super.onActivityCreated(savedInstance);
    // The first page loads here, after onCreateView, so the response has an adapter and scroll
    // listener to work with.
    loadData();
  }

  /**
   * Runs only while attached, so a response arriving after the fragment left its activity is
   * dropped; allLoaded selects pauseLoading, otherwise finishLoading.
   */
  public void appendGroups(List<Group> groups, boolean allLoaded) {
    if (isActivityAttached()) {
      this.adapter.addGroups(groups);
      if (allLoaded) {
        this.scrollListener.pauseLoading();
      } else {
        this.scrollListener.finishLoading();
      }
    }
  }

  public void showLoadComplete() {
    if (isActivityAttached()) {
      this.scrollListener.finishLoading();
    }
  }

  @Override
  public void onGroupClick(long groupId) {
    GroupNavigator.openGroup((BaseActivity) getActivity(), groupId);
  }

  void addLoadMoreFooter() {
    // The footer count check keeps the same view from being added a second time.
    if (this.listView != null && this.loadMoreView != null && this.listView.getFooterViewsCount() <= 0) {
      this.listView.addFooterView(this.loadMoreView);
    }
  }

  final void removeLoadMoreFooter() {
    if (this.listView != null && this.loadMoreView != null && this.listView.getFooterViewsCount() > 0) {
      this.listView.removeFooterView(this.loadMoreView);
    }
  }
}
