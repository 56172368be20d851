/*
 * Base for paged topic lists with endless scrolling. onCreateView builds the list with a load-more
 * footer and wires TopicItemClickListener, a TopicLoadStateListener that calls loadTopics when
 * more is wanted, and a TopicScrollListener that reports scroll direction through scrollListener.
 * onActivityCreated requests the first page. Subclasses implement loadTopics, and their callbacks
 * hand results to appendThreads or finishLoading. threads is the single list shared by the adapter
 * and the click listener.
 */
package com.solvilix.community.group.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.forum.adapter.TopicThreadAdapter;
import com.solvilix.community.model.TopicThread;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.scroll.EndlessListScrollListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TopicListFragment extends BaseFragment<CommunityApi> {

    /**
     * Every appended or sticky thread lands here, and the whole list is handed to the adapter
     * again on each change; TopicItemClickListener indexes into it.
     */
    List<TopicThread> threads = new ArrayList<TopicThread>();
    private EndlessListScrollListener scrollHelper = new TopicLoadStateListener(this);
    protected AdapterView.OnItemClickListener itemClickListener = new TopicItemClickListener(this);
    private TopicThreadAdapter adapter;
    private SolvilixListView listView;
    private View loadMoreView;
    private LinearLayout emptyContainer;
    OnScrollEdgeListener scrollListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.biz_fragment_group_topic, container, false);
        adapter = new TopicThreadAdapter(getActivity());
        emptyContainer = (LinearLayout) view.findViewById(R.id.no_record_container);
        listView = (SolvilixListView) view.findViewById(R.id.list);
        // Inflated with a null parent so it can be attached and detached as a footer by
        // addLoadMoreFooter and removeLoadMoreFooter.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_common_item_load_more, null);
        // Added before setAdapter, which older platform versions require; it stays until the
        // scroll helper reports a finished, paused or reset load.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollHelper);
        listView.setOnScrollChangedListener(new TopicScrollListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the list, the adapter and any arguments a subclass read
        // there are ready for the first request.
        loadTopics();
    }

    public abstract void loadTopics();

    /**
     * Does nothing while detached. An empty batch leaves the list as it is. If completed, the
     * scroll helper is paused and, when no thread was ever added, the empty container replaces the
     * list; otherwise the helper is told this load finished, so a later scroll can fetch more.
     */
    public void appendThreads(List<TopicThread> topicThreads, boolean completed) {
        if (isActivityAttached()) {
            if (!topicThreads.isEmpty()) {
                threads.addAll(topicThreads);
                adapter.setThreads(threads);
                emptyContainer.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
            }

            if (completed) {
                scrollHelper.pauseLoading();
                if (threads.isEmpty()) {
                    listView.setVisibility(View.GONE);
                    emptyContainer.setVisibility(View.VISIBLE);
                }
            } else {
                scrollHelper.finishLoading();
            }
        }
    }

    /**
     * Inserts the thread before the first non-sticky one, keeping pinned threads on top: with
     * [sticky, sticky, normal] it goes to index 2. Unlike appendThreads, it does not check
     * attachment and uses listView and adapter directly, so it must only run once the view exists.
     */
    public void addStickyThread(TopicThread topic) {
        if (!threads.isEmpty()) {
            boolean inserted = false;
            for (int i = 0; i < threads.size(); i++) {
                if (!threads.get(i).sticky) {
                    threads.add(i, topic);
                    inserted = true;
                    break;
                }
            }
            // every existing thread is sticky: place the new one after them
            if (!inserted) {
                threads.add(topic);
            }
        } else {
            threads.add(topic);
        }
        listView.setVisibility(View.VISIBLE);
        adapter.setThreads(threads);
        emptyContainer.setVisibility(View.GONE);
    }

    public void finishLoading() {
        if (isActivityAttached()) {
            scrollHelper.finishLoading();
        }
    }

    final void addLoadMoreFooter() {
        // A footer count below 1 stops a second copy being added; the count covers all footers,
        // and loadMoreView is the only one this class adds.
        if (listView != null && loadMoreView != null && listView.getFooterViewsCount() < 1) {
            listView.addFooterView(loadMoreView);
        }
    }

    final void removeLoadMoreFooter() {
        if (listView != null && loadMoreView != null && listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(loadMoreView);
        }
    }

    /**
     * Told by TopicScrollListener when accumulated scroll in one direction crosses its threshold.
     */
    public interface OnScrollEdgeListener {
        void onScrollUp();

        void onScrollDown();
    }

    public void setScrollListener(OnScrollEdgeListener listener) {
        scrollListener = listener;
    }
}
