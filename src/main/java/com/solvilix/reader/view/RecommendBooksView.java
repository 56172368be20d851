/*
 * Inflates a recommended-books panel into a container and shows at most three books in a
 * three-column grid, with an IndicatorWrapper showing loading, failure or nothing. Subclasses
 * supply loadRecommendBooks, which attach calls once and the failure indicator calls again on
 * retry. Results are shown through showBooks, while startIndicator and stopIndicator report
 * progress. Indicator calls are skipped when no activity is attached or it is finishing.
 */
package com.solvilix.reader.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.adapter.BookRecommendAdapter;
import com.solvilix.reader.model.BookRecommend;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public abstract class RecommendBooksView {

    private Activity activity;

    private View contentView;
    private IndicatorWrapper indicator;
    private GridView recommendBooks;
    private BookRecommendAdapter adapter;

    abstract public void loadRecommendBooks();

    /**
     * Must run before showBooks, since it creates the views and adapter that showBooks uses; the
     * grid stays hidden until books arrive.
     */
    public void attach(ReaderActivity readerActivity, View container) {
        this.activity = readerActivity;
        int id = R.layout.layout_recommend_books;
        contentView = LayoutInflater.from(readerActivity).inflate(id, (ViewGroup) container, false);
        ((ViewGroup) container).addView(contentView);

        indicator = (IndicatorWrapper) contentView.findViewById(R.id.indicator_wrapper_recommend_books);
        indicator.setOnHandleFailureListener(new RecommendBooksIndicatorListener(this));

        recommendBooks = (GridView) contentView.findViewById(R.id.recommend_books);
        recommendBooks.setNumColumns(3);
        recommendBooks.setVisibility(View.GONE);
        adapter = new BookRecommendAdapter(readerActivity);
        recommendBooks.setAdapter(adapter);
        loadRecommendBooks();
    }

    public void showBooks(List<BookRecommend> books) {
        final List<BookRecommend> recommends = new ArrayList<>();
        // Keeps only the first three books; an empty list still makes the grid visible and hides
        // the indicator.
        for (int i = 0; i < 3 && i < books.size(); i++) {
            recommends.add(books.get(i));
        }
        adapter.setBooks(recommends);
        recommendBooks.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        updateIndicator();
    }

    public void startIndicator() {
        if (isActivityAlive()) {
            if (null != indicator) {
                indicator.showIndicator();
            }
        }
    }

    /**
     * Shows the failure indicator, whose retry is handled by RecommendBooksIndicatorListener.
     */
    public void stopIndicator() {
        if (isActivityAlive()) {
            if (null != indicator) {
                indicator.showFailureIndicator();
            }
        }
    }

    private void updateIndicator() {
        if (isActivityAlive()) {
            if (null != indicator) {
                indicator.hideIndicator();
            }
        }
    }

    private boolean isActivityAlive() {
        return activity != null && !activity.isFinishing();
    }
}
