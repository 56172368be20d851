/*
 * Extensive-reading books page: a recommendation section and two entry rows, then a two-step load.
 * loadTags asks for the tag names, TagsCallback stores them in tags and calls loadTagBooks, and
 * that sends one request for all tags at once. TagBookListCallback then renders one BookRowView
 * per tag and shows the content. A failure at either step shows the failure indicator, and a retry
 * through ExtensiveRetryListener starts again from loadTags. activity and tags are package-private
 * so these helper classes can use them.
 */
package com.solvilix.reader.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.activity.BookCategoryDetailActivity;
import com.solvilix.reader.activity.TopicListActivity;
import com.solvilix.reader.activity.ReaderActivity;
import com.solvilix.reader.model.TagBookList;
import com.solvilix.reader.view.BookRecommendView;
import com.solvilix.reader.view.BookRowView;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class ExtensiveBooksFragment extends BaseReaderFragment implements View.OnClickListener {

    /**
     * Set in onAttach; the host must be a ReaderActivity.
     */
    ReaderActivity activity;

    List<String> tags = new ArrayList<>();
    private LinearLayout tagsContainer;

    private IndicatorWrapper indicatorWrapper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ReaderActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_extensive_books, container, false);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper_extensive_books);
        indicatorWrapper.setOnHandleFailureListener(new ExtensiveRetryListener(this));

        tagsContainer = (LinearLayout) view.findViewById(R.id.extensive_books_tags);

        // 小编推荐
        LinearLayout recommendsContainer = (LinearLayout) view.findViewById(R.id.extensive_books_recommend);
        // The view is built around recommendsContainer, and the reference is not kept.
        new BookRecommendView(activity, recommendsContainer);

        // 专题精选、最近更新
        LinearLayout topic = (LinearLayout) view.findViewById(R.id.books_topic);
        LinearLayout latest = (LinearLayout) view.findViewById(R.id.books_latest);
        topic.setOnClickListener(this);
        latest.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadTags();
    }

    final void loadTags() {
        // 此处这个参数目前写死，类似一定是1
        String type = "1";
        showLoading();
        model.getBookTagsByIntensity(activity, type, new TagsCallback(this));
    }

    final void loadTagBooks() {
        // 把tag连起来用逗号分割开
        StringBuilder sb = new StringBuilder();
        for (String tag : this.tags) {
            sb.append(tag + ",");
        }
        // 删除最后一个逗号
        if (sb.length() >= 1) {
            sb.deleteCharAt(sb.length() - 1);
        }

        // The same "1" is passed by TagClickListener, so the rows and their detail screen are
        // asked for alike.
        model.getBooksByGradeTagIntensity(getActivity(), "tag", sb.toString(), "1",
                new TagBookListCallback(this, TagBookList.class));
    }

    /**
     * Rows are added after any children tagsContainer already holds.
     */
    void renderTagBooks(List<TagBookList> bookLists) {
        for (TagBookList list : bookLists) {
            BookRowView.OnMoreListener listener = null;
            // A "more" link appears only when a tag has over three books: total 3 gets a null
            // listener, total 4 gets TagClickListener.
            if (list.total > 3) {
                listener = new TagClickListener(this);
            }
            new BookRowView(activity, tagsContainer, list.books, list.tag, listener);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks on any other view are ignored.
        switch (view.getId()) {
            case R.id.books_topic:
                // 专题精选
                Intent topicList = TopicListActivity.createIntent(activity);
                startActivity(topicList);
                break;
            case R.id.books_latest:
                // 最近更新
                Intent latest = BookCategoryDetailActivity.newLatestBooksIntent(activity);
                startActivity(latest);
                break;
            default:
                break;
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
