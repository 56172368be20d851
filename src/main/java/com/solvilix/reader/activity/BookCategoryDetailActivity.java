/*
 * Lists books for one category, either the latest releases or one category at a given reading
 * intensity, and pages further results into the list. The intent from newIntent or
 * newLatestBooksIntent fixes the mode, title and intensity. onCreate sets the action bar title,
 * wires the list with its scroll and click listeners, then calls loadCategoryBooks. The request
 * callbacks and listeners are same-package classes built with this activity, so they can reach
 * page, bookIds, details and the indicator and footer helpers.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.net.ModelCallback;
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

public class BookCategoryDetailActivity extends ReaderActivity {

    EndlessListScrollListener scrollListener;
    BookCategoryDetailAdapter adapter;


    private static final String CATEGORY_TYPE_KEY = "category_type";
    private static final String CATEGORY_TITLE_KEY = "category_title";
    private static final String CATEGORY_BOOKS_LATEST_KEY = "category_books_latest";
    private static final String CATEGORY_INTENSITY_KEY = "category_intensity";

    private String categoryType;
    private String categoryTitle;
    private String intensity;
    private ListView categoryDetailList;
    private IndicatorWrapper indicator;
    private View loadMoreView;
    int page = 1;

    Set<Long> bookIds = new HashSet<Long>();
    List<BookCategoryDetail> details = new ArrayList<BookCategoryDetail>();

    /**
     * These are field initializers, so both handlers exist before onCreate runs; the latest-books
     * request uses the first and paged category requests use the second.
     */
    private ModelCallback<?> latestBooksHandler = new BookCategoryDetailFirstPageCallback(this,
            BookCategoryDetail.class);
    private ModelCallback<?> categoryHandler = new BookCategoryDetailPageCallback(this,
            BookCategory.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_category_detail);

        categoryType = getIntent().getStringExtra(CATEGORY_TYPE_KEY);
        categoryTitle = getIntent().getStringExtra(CATEGORY_TITLE_KEY);
        intensity = getIntent().getStringExtra(CATEGORY_INTENSITY_KEY);

        indicator = (IndicatorWrapper) findViewById(R.id.indicator_container_bookcategory);
        indicator.setOnHandleFailureListener(new BookCategoryDetailIndicatorListener(this));

        // Intensity "1" and "2" each add their own prefix to the title. A null intensity, as
        // newLatestBooksIntent leaves it, shows the bare trimmed title, and any other value leaves
        // the action bar title untouched.
        if (intensity == null) {
            getSupportActionBar().setTitle(StringUtils.trimToEmpty(categoryTitle));
        } else if (intensity.equals("1")) {
            getSupportActionBar().setTitle(StringUtils.trimToEmpty("泛读 · " + categoryTitle));
        } else if (intensity.equals("2")) {
            getSupportActionBar().setTitle(StringUtils.trimToEmpty("精读 · " + categoryTitle));
        }

        categoryDetailList = (ListView) findViewById(R.id.category_detail_list);

        adapter = new BookCategoryDetailAdapter(this);
        scrollListener = new BookCategoryDetailScrollCallback(this);

        // The loading footer is added before setAdapter, so ListView wraps the adapter in a
        // HeaderViewListAdapter, which removeLoadMoreView checks for.
        loadMoreView = LayoutInflater.from(this).inflate(R.layout.layout_ball_loading_view, null);
        categoryDetailList.addFooterView(loadMoreView);
        categoryDetailList.setAdapter(adapter);
        categoryDetailList.setOnScrollListener(scrollListener);
        categoryDetailList.setOnItemClickListener(new BookCategoryDetailItemClickListener(this));

        loadCategoryBooks();
    }

    /**
     * The full-screen indicator is shown only for page 1; later pages rely on the footer instead.
     * In latest mode page is never sent, so each call repeats the same request.
     */
    void loadCategoryBooks() {
        if (page == 1) {
            showLoading();
        }
        // CATEGORY_BOOKS_LATEST_KEY serves both as an extra name and as the categoryType value
        // that newLatestBooksIntent sets to select latest mode.
        if (StringUtils.equals(categoryType, CATEGORY_BOOKS_LATEST_KEY)) {
            ((ReadingApi) client).getLatestBooks(this, latestBooksHandler);
        } else {
            ((ReadingApi) client).getBooksByIntensityPage(this, categoryType, categoryTitle, page,
                    intensity, categoryHandler);
        }
    }

    void showError() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    private void showLoading() {
        if (indicator != null) {
            indicator.showIndicator();
        }
    }

    void hideLoading() {
        if (indicator != null) {
            indicator.hideIndicator();
        }
    }

    void hideError() {
        if (indicator != null) {
            indicator.hideFailure();
        }
    }

    /**
     * The footer is removed only while one is attached and the adapter is the header wrapper, so
     * calling this twice is harmless.
     */
    void removeLoadMoreView() {
        if (categoryDetailList.getFooterViewsCount() > 0) {
            if (loadMoreView != null
                    && categoryDetailList.getAdapter() instanceof HeaderViewListAdapter) {
                categoryDetailList.removeFooterView(loadMoreView);
            }
        }
    }

    void addLoadMoreView() {
        if (categoryDetailList.getFooterViewsCount() < 1) {
            if (loadMoreView != null) {
                categoryDetailList.addFooterView(loadMoreView);
            }
        }
    }

    public static Intent newIntent(Context context, String categoryType, String categoryTitle, String intensity) {
        Intent intent = new Intent(context, BookCategoryDetailActivity.class);
        intent.putExtra(CATEGORY_TYPE_KEY, categoryType);
        intent.putExtra(CATEGORY_TITLE_KEY, categoryTitle);
        intent.putExtra(CATEGORY_INTENSITY_KEY, intensity);
        return intent;
    }

    /**
     * No intensity is set, so onCreate takes the null-intensity branch and shows the fixed title.
     */
    public static Intent newLatestBooksIntent(Context context) {
        Intent intent = new Intent(context, BookCategoryDetailActivity.class);
        intent.putExtra(CATEGORY_TYPE_KEY, CATEGORY_BOOKS_LATEST_KEY);
        intent.putExtra(CATEGORY_TITLE_KEY, "最新发布");
        return intent;
    }
}
