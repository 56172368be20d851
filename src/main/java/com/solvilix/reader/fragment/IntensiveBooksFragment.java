/*
 * Intensive-reading books page, loaded in two steps by grade. loadGrades asks for the grade names,
 * GradesCallback stores them in tags and calls loadGradeBooks, and GradeBookListCallback renders
 * one BookRowView per grade. A failure shows the failure indicator, and a retry through
 * IntensiveRetryListener starts again from loadGrades.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.GradeBookList;
import com.solvilix.reader.view.BookRowView;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class IntensiveBooksFragment extends BaseReaderFragment {

    /**
     * Set in onAttach; GradeClickListener and GradeBookListCallback reach it directly.
     */
    ReaderActivity activity;

    /**
     * Holds grade names despite its name; GradesCallback replaces the whole list.
     */
    List<String> tags = new ArrayList<>();
    private LinearLayout booksContainer;

    private IndicatorWrapper indicatorWrapper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ReaderActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_intensive_reading_books,
                container, false);
        booksContainer = (LinearLayout) view.findViewById(R.id.grade_books_container);

        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper_intensive_books);
        indicatorWrapper.setOnHandleFailureListener(new IntensiveRetryListener(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts here because the request uses activity and the indicator created in
        // onCreateView.
        loadGrades();
    }

    final void loadGrades() {
        showLoading();
        // The same "2" is passed to getBooksByGradeTagIntensity and to the grade detail screen, so all three
        // values must change together.
        model.getBookGradesByIntensity(activity, "2", new GradesCallback(this));
    }

    final void loadGradeBooks() {
        // 把tag连起来用逗号分割开
        StringBuilder sb = new StringBuilder();
        for (String tag : this.tags) {
            sb.append(tag + ",");
        }
        // 删除最后一个逗号
        if (sb.length() >= 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        model.getBooksByGradeTagIntensity(getActivity(), "grade", sb.toString(), "2",
                new GradeBookListCallback(this, GradeBookList.class));
    }

    void renderGradeBooks(List<GradeBookList> bookLists) {
        for (GradeBookList list : bookLists) {
            BookRowView.OnMoreListener listener = null;
            // Over three books gets a "more" link: total 3 gets none, total 4 gets
            // GradeClickListener.
            if (list.total > 3) {
                listener = new GradeClickListener(this);
            }
            // list.grade becomes the row title, which GradeClickListener later receives as title.
            new BookRowView(activity, booksContainer, list.books, list.grade, listener);
        }
    }

    /**
     * indicatorWrapper is null until onCreateView runs, so these helpers do nothing before then.
     */
    private void showLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showProgress();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    final void showContent() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }
}
