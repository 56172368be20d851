/*
 * Searches forum threads for a keyword passed in the intent's content extra and lists the matches.
 * onCreate wires up the list, its click listener and the indicator, then openUrl shows loading and
 * sends the search through a SearchResultHandler. That handler fills results and the adapter, or
 * shows the empty view. A failure puts the indicator into its failure state, and its retry repeats
 * the search with the stored keyword.
 */
package com.solvilix.community.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.forum.adapter.TopicThreadAdapter;
import com.solvilix.community.model.SearchTopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class ForumTopicSearchActivity extends CommunityActivity {

  ListView listView;
  TopicThreadAdapter adapter;
  private IndicatorWrapper indicatorWrapper;
  TextView emptyView;
  /**
   * Shared with SearchResultHandler, which appends to it, and SearchItemClickListener, which
   * indexes it by row position.
   */
  List<TopicThread> results = new ArrayList<>();
  String keyword;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.biz_activity_forum_topic_search);

    indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
    indicatorWrapper.setOnHandleFailureListener(new SearchIndicatorListener(this));

    emptyView = (TextView) findViewById(R.id.empty);
    adapter = new TopicThreadAdapter(this);
    listView = (ListView) findViewById(R.id.list);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new SearchItemClickListener(this));

    // Kept in a field so a retry can resend the same keyword.
    keyword = this.getIntent().getStringExtra("content");
    openUrl(keyword);
  }

  void openUrl(String keyword) {
    startLoading();
    ((CommunityApi) account).searchForumThreads(this, keyword,
        new SearchResultHandler(this, SearchTopicPage.class));
  }

  private void startLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  final void hideLoading() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideLoading();
    }
  }

  final void showLoadFailed() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }

  /**
   * Stores the keyword under content, the extra that onCreate reads back.
   */
  public static Intent createIntent(Context context, String keyword) {
    Intent intent = new Intent(context, ForumTopicSearchActivity.class);
    intent.putExtra("content", keyword);
    return intent;
  }
}
