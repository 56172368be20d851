/*
 * Shows one forum's topics as a paged list, with pull-to-refresh, load-more on scroll and a post
 * button that slides away while the list scrolls. refresh() resets the paging state and calls
 * requestPage(). TopicPageCallback then appends the threads not seen before, advances page and
 * steers loadMoreScrollListener, whose LoadMoreCallback requests the next page. Topics published
 * elsewhere arrive through the event bus and are placed after the sticky ones. The listener
 * classes in this package read and write this fragment's package-private fields directly.
 */
package com.solvilix.community.forum.ui;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.AdapterView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.event.PublistTopicEvent;
import com.solvilix.community.forum.adapter.TopicThreadAdapter;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.TopicPage;
import com.solvilix.community.model.TopicThread;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.scroll.EndlessListScrollListener;
import com.solvilix.util.ThemeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForumTopicFragment extends BaseFragment<CommunityApi> {

    FloatingActionButton postButton;
    private View loadMoreView;
    SolvilixListView listView;
    TopicThreadAdapter adapter;
    EndlessListScrollListener loadMoreScrollListener;
    SwipeRefreshLayout refreshLayout;
    /**
     * Read from the "forum_id" argument in onCreateView, so the fragment must be built with
     * newInstance or be given that argument.
     */
    long forumId;
    /**
     * Set at once by setRefreshing; SwipeRefreshListener checks it to ignore a pull while a
     * first-page load is running.
     */
    boolean refreshing;
    /**
     * The page number the next requestPage() asks for. It starts at 1 and only
     * TopicPageCallback.onSuccess advances it, so a failed request is retried with the same
     * number.
     */
    int page = 1;
    /**
     * Ids already in threads, used to skip a thread a page repeats or a published topic that later
     * shows up in a page.
     */
    Set<Long> threadIds = new HashSet<>();
    List<TopicThread> threads = new ArrayList<>();
    private AdapterView.OnItemClickListener itemClickListener = new ThreadItemClickListener(this);
    private ViewPropertyAnimator showAnimator;
    private ViewPropertyAnimator hideAnimator;
    /**
     * fabShowing and fabHiding mark a show or hide animation in progress; each animation's
     * listener clears its flag in onAnimationEnd.
     */
    boolean fabShowing = false;
    boolean fabHiding = false;

    public static Fragment newInstance(long forumId) {
        Fragment fragment = new ForumTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("forum_id", forumId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();
        forumId = bundle.getLong("forum_id");

        View view = inflater.inflate(R.layout.biz_fragment_forum_sub, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        final int color = ThemeHelper.getDayNightColor(getActivity(), R.color.base_green);
        refreshLayout.setColorSchemeColors(color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshListener(this));

        postButton = (FloatingActionButton) view.findViewById(R.id.post);
        postButton.setOnClickListener(new NewTopicClickListener(this));

        listView = (SolvilixListView) view.findViewById(R.id.list);
        loadMoreView = inflater.inflate(R.layout.biz_common_item_load_more, null);
        adapter = new TopicThreadAdapter(getActivity());
        loadMoreScrollListener = new LoadMoreCallback(this);

        listView.setAdapter(adapter);
        listView.setOnScrollListener(loadMoreScrollListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollChangedListener(new ListScrollListener(this));
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refresh();
    }

    final void refresh() {
        page = 1;
        threads.clear();
        threadIds.clear();
        requestPage();
        setRefreshing(true);
    }

    final void requestPage() {
        model.getForumThreads(getActivity(), forumId, page, new TopicPageCallback(this, TopicPage.class));
    }

    /**
     * Stores the flag at once but applies it to the SwipeRefreshLayout through post(), so the
     * spinner change runs later from the UI thread's queue.
     */
    void setRefreshing(boolean refresh) {
        refreshing = refresh;
        refreshLayout.post(new RefreshRunnable(this, refresh));
    }

    /**
     * Adds the footer only while the list has none, so repeated load-more calls do not stack
     * copies.
     */
    final void showLoadMore() {
        if (listView != null && loadMoreView != null) {
            if (listView.getFooterViewsCount() <= 0) {
                loadMoreView.setVisibility(View.VISIBLE);
                listView.addFooterView(loadMoreView);
            }
        }
    }

    final void hideLoadMore() {
        try {
            if (listView != null && loadMoreView != null) {
                if (listView.getFooterViewsCount() > 0) {
                    loadMoreView.setVisibility(View.GONE);
                    listView.removeFooterView(loadMoreView);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the button to translationY 0. The fabShowing guard drops repeat calls until
     * ShowFabAnimationListener clears it, and a running hide animation is cancelled first.
     */
    final void showPostButton() {
        if (!fabShowing) {
            fabShowing = true;

            if (fabHiding && hideAnimator != null) {
                hideAnimator.cancel();
            }

            if (postButton != null) {
                postButton.setVisibility(View.VISIBLE);
                showAnimator = postButton.animate().translationY(0).setListener(new ShowFabAnimationListener(this));
                showAnimator.start();
            }
        }
    }

    /**
     * Slides the button down by its height plus 100 px, e.g. 168 + 100 = 268 for a 168 px button.
     * It is skipped when the button is not visible, and a running show animation is cancelled
     * first.
     */
    final void hidePostButton() {
        if (!fabHiding) {
            fabHiding = true;

            if (fabShowing && showAnimator != null) {
                showAnimator.cancel();
            }

            if (postButton != null && postButton.getVisibility() == View.VISIBLE) {
                hideAnimator = postButton.animate().translationY(postButton.getHeight() + 100).setListener(new HideFabAnimationListener(this));
                hideAnimator.start();
            }
        }
    }

    /**
     * Only topics for this forumId are taken. The new topic goes before the first non-sticky
     * thread, e.g. [sticky, sticky, normal] gets it at index 2. Its id goes into threadIds so a
     * later page holding it is not added twice.
     */
    public void onEventMainThread(PublistTopicEvent event) {
        if (isActivityAttached() && forumId == event.getForumId()) {
            boolean inserted = false;
            for (int i = 0; i < threads.size(); i++) {
                if (!threads.get(i).sticky) {
                    threads.add(i, event.getTopic());
                    inserted = true;
                    break;
                }
            }
            // no non-sticky thread to insert before: append at the end
            if (!inserted) {
                threads.add(event.getTopic());
            }
            threadIds.add(event.getTopic().id);
            adapter.setThreads(threads);
        }
    }
}
