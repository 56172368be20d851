/*
 * Lists featured articles page by page. loadNextPage asks the community API for the current page
 * and advances the counter. FootprintArticleCallback receives each page, and
 * FootprintStateListener, set as the scroll listener, is the piece that can ask for later pages.
 * Opening an article stores it in openedArticle, so the favour and comment counts the details
 * screen returns are written onto that same list item.
 */
package com.solvilix.community.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.adapter.FootprintArticleAdapter;
import com.solvilix.community.model.FootprintArticlePage;

import java.util.ArrayList;
import java.util.List;

/**
 * The featured articles (精选), newest first, loaded page by page as the list is scrolled. A tap
 * opens the article.
 */
public class FootprintActivity extends CommunityActivity {

    /**
     * Request code for the details screen, matched in onActivityResult.
     */
    private static final int REQUEST_DETAILS = 1;

    FootprintArticleAdapter adapter;
    FootprintStateListener loadMoreListener;
    FootprintArticlePage articlePage;
    List<FootprintArticlePage.Article> articles = new ArrayList<>();

    private ListView listView;
    private View loadMoreView;
    /**
     * The page the next request asks for; 1 is the newest.
     */
    private int page = 1;
    /**
     * The article the details screen was opened for; its result carries no id.
     */
    private FootprintArticlePage.Article openedArticle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_footprint);
        getSupportActionBar().setTitle("精选");

        listView = (ListView) findViewById(R.id.list);
        // The footer is inflated against the list for its layout parameters but not attached, so
        // addFooterView can add it; showLoadingMore and hideLoadingMore toggle it.
        loadMoreView = getLayoutInflater().inflate(R.layout.biz_common_item_load_more, listView, false);
        adapter = new FootprintArticleAdapter(this);
        loadMoreListener = new FootprintStateListener(this);
        // The footer is added before setAdapter, because ListView on platform versions before API
        // 19 only accepts footers in that order.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(loadMoreListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getArticle may return null; such a tap then does nothing and leaves
                // openedArticle unchanged.
                FootprintArticlePage.Article article = adapter.getArticle(position);
                if (article != null) {
                    openedArticle = article;
                    startActivityForResult(FootprintDetailsActivity.createIntent(FootprintActivity.this, article.id),
                            REQUEST_DETAILS);
                }
            }
        });
        loadNextPage();
    }

    /**
     * The details screen reports changed counts with result code 51.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAILS && resultCode == 51 && data != null) {
            // Each extra falls back to the article's current value, so a count missing from the
            // result leaves that field as it was.
            openedArticle.numFavor = data.getIntExtra("num_favor", openedArticle.numFavor);
            openedArticle.numComments = data.getIntExtra("num_comment", openedArticle.numComments);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Post-increment: the first call requests page 1 and leaves page at 2, so each call asks for
     * the page after the previous one.
     */
    final void loadNextPage() {
        ((CommunityApi) account).getFootprints(this, page++,
                new FootprintArticleCallback(this, FootprintArticlePage.class));
    }

    final void showLoadingMore() {
        loadMoreView.setVisibility(View.VISIBLE);
    }

    final void hideLoadingMore() {
        loadMoreView.setVisibility(View.GONE);
    }
}
