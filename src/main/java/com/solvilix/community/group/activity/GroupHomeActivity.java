package com.solvilix.community.group.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.adapter.TopicThreadAdapter;
import com.solvilix.community.model.TopicThread;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

/**
 * Base of the paged post lists across groups (hottest and most recent posts). Subclasses load the
 * next page in reload and hand the collected threads to showThreads.
 */
public abstract class GroupHomeActivity extends CommunityActivity implements IndicatorWrapper.OnHandleFailureListener {
  private IndicatorWrapper indicator;
  private ListView listView;
  private View loadMoreView;
  private TopicThreadAdapter adapter;
  EndlessListScrollListener loadMoreListener = new RefreshCallback(this);

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_post_list);
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(this);
    listView = (ListView) findViewById(R.id.list);
    loadMoreView = LayoutInflater.from(this).inflate(R.layout.biz_common_item_load_more, null);
    adapter = new TopicThreadAdapter(this);
    listView.addFooterView(loadMoreView);
    listView.setAdapter(adapter);
    listView.setOnScrollListener(loadMoreListener);

    indicator.showLoading();
    reload();
  }

  /**
   * Requests the next page.
   */
  public abstract void reload();

  /**
   * finished stops paging; an empty first result shows the empty indicator.
   */
  final void showThreads(List<TopicThread> threads, boolean finished) {
    adapter.setThreads(threads);
    if (threads.isEmpty()) {
      indicator.showEmpty();
    } else {
      indicator.hideIndicator();
    }
    if (finished) {
      loadMoreListener.pauseLoading();
    } else {
      loadMoreListener.finishLoading();
    }
  }

  /**
   * A failed first page shows the retry indicator; a failed later page just ends this round.
   */
  final void showLoadFailure() {
    loadMoreListener.finishLoading();
    if (adapter.getCount() == 0) {
      indicator.showFailure();
    } else {
      showConnectError();
    }
  }

  @Override
  public void onHandleFailure() {
    indicator.showLoading();
    reload();
  }

  /**
   * Shows the load-more footer.
   */
  final void showLoading() {
    if (listView.getFooterViewsCount() == 0) {
      listView.addFooterView(loadMoreView);
    }
  }

  /**
   * Hides the load-more footer.
   */
  final void hideLoading() {
    if (listView.getFooterViewsCount() > 0) {
      listView.removeFooterView(loadMoreView);
    }
  }
}
