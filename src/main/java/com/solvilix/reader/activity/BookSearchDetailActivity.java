/*
 * Shows paged book search results for a title passed in the intent. onCreate wires a ListView with
 * a loading footer, an endless-scroll listener and an item click listener, then loads the first
 * page. The package-private page counter, result collections and list views are shared with
 * separate callback and listener classes, which drive further loads, the footer and the indicator.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.adapter.BookCategoryDetailAdapter;
import com.solvilix.reader.model.BookCategory;
import com.solvilix.reader.model.BookCategoryDetail;
import com.solvilix.scroll.EndlessListScrollListener;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

/**
 * 分类详情
 */
public class BookSearchDetailActivity extends BaseReaderActivity {

    private static final String EXTRA_TITLE = "title";

    /**
     * May be null if the intent has no title; it is still passed as the search term.
     */
    private String searchTitle;

    private IndicatorWrapper indicatorWrapper;
    ListView listView;
    TextView emptyText;
    BookCategoryDetailAdapter adapter;
    EndlessListScrollListener scrollListener;//滚动条滚动的时候的监听器
    private View footerView;

    /**
     * One-based; only page 1 shows the full-screen loading indicator, so later pages rely on the
     * footer instead.
     */
    int page = 1;

    Set<Long> bookIds = new HashSet<Long>();
    List<BookCategoryDetail> categoryDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_search_detail);
        searchTitle = getIntent().getStringExtra(EXTRA_TITLE);
        // trimToEmpty turns a missing title into an empty action bar title instead of null.
        getSupportActionBar().setTitle(StringUtils.trimToEmpty(searchTitle));
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_container);
        indicatorWrapper.setOnHandleFailureListener(new BookSearchDetailIndicatorListener(this));
        emptyText = (TextView) findViewById(R.id.empty_list_text);
        listView = (ListView) findViewById(R.id.detail_list);
        adapter = new BookCategoryDetailAdapter(this);
        scrollListener = new BookSearchDetailScrollCallback(this);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_ball_loading_view, null);
        // Adding the footer before setAdapter makes the ListView wrap the adapter in a
        // HeaderViewListAdapter, which removeFooter checks for; older Android releases reject
        // footers added after setAdapter.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        listView.setOnItemClickListener(new BookSearchDetailItemClickListener(this));
        loadCategories();
    }

    final void loadCategories() {
        if (page == 1) showLoading();
        ((ReadingApi) apiClient).searchBooks(BookSearchDetailActivity.this, searchTitle, page,
                new BookSearchDetailPageCallback(this, BookCategory.class));
    }

    private void showLoading() {
        if (indicatorWrapper != null) indicatorWrapper.showIndicator();
    }

    final void showError() {
        if (indicatorWrapper != null) indicatorWrapper.showFailure();
    }

    final void hideLoading() {
        if (indicatorWrapper != null) indicatorWrapper.hideIndicator();
    }

    final void showEmpty() {
        if (indicatorWrapper != null) indicatorWrapper.showEmpty();
    }

    final void removeFooter() {
        // Removes only when a footer is present and the adapter is still the wrapping
        // HeaderViewListAdapter, so repeated calls do nothing.
        if (listView.getFooterViewsCount() > 0 && footerView != null &&
                listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(footerView);
        }
    }

    final void addFooter() {
        // Adds back only when no footer is present, so repeated calls never stack a second loading
        // footer.
        if (listView.getFooterViewsCount() < 1 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    public static Intent createIntent(Context context, String title) {
        Intent intent = new Intent(context, BookSearchDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        return intent;
    }
}
