/*
 * Lists the user's short message threads with paged loading, slide-to-delete and entry points for
 * writing or replying. messages is the fragment's master list: page callbacks append to it,
 * deletes and reports remove from it, and updateList pushes a copy into MessageAdapter.
 * LoadMoreScrollListener drives loadPage and the footer, and page tracks which page to fetch next.
 * Results from the reply and new-message screens come back through onActivityResult and either
 * prune or refetch the list.
 */
package com.solvilix.community.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.model.Message;
import com.solvilix.community.model.ShortMessagePage;
import com.solvilix.community.view.ListViewCompat;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.scroll.EndlessListScrollListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ShortMessageFragment extends BaseCommunityFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        MessageAdapter.OnMessageDeleteListener {

    /**
     * Request codes let onActivityResult tell the reply screen's result from the new-message
     * screen's.
     */
    private static final int REQUEST_REPLY = 17;

    private static final int REQUEST_NEW = 34;

    private ListViewCompat listView;

    private ProgressBar progressBar;

    private MessageAdapter adapter;

    private View blankView;

    private EndlessListScrollListener scrollListener;

    /**
     * Attached from creation, then removed and re-added by the scroll listener around each load.
     */
    private View footerView;

    List<Message> messages = new ArrayList<>();

    /**
     * page is the next page to fetch and starts at 1. ShortMessagePageCallback increments it after
     * each successful load that brings messages.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_short_message,
                container, false);
        blankView = view.findViewById(R.id.short_message_blank);
        // 写站内信
        view.findViewById(R.id.short_message).setOnClickListener(this);
        // 加载更多
        footerView = inflater.inflate(R.layout.biz_common_item_load_more, null);
        scrollListener = new LoadMoreScrollListener(this);
        adapter = new MessageAdapter(getActivity(), this);
        listView = (ListViewCompat) view.findViewById(R.id.short_message_list);
        listView.addFooterView(footerView);
        listView.setOnItemClickListener(this);

        // 加载前设置加载更多滑动监听
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first fetch uses page 1; later pages are requested by the scroll listener.
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        menuInflater.inflate(R.menu.biz_actionbar_message, menu);

        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(getActivity())
            .inflate(R.layout.biz_actionbar_loading_item, null);
        MenuItemCompat.setActionView(menu.findItem(R.id.loading), layout);
        // progressBar exists only once the menu is built, which is why showProgress and
        // hideProgress check for null.
        progressBar = (ProgressBar) layout.findViewById(R.id.progress);
        hideProgress();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.write_message) {
            startActivityForResult(ShortMessageNewActivity.createIntent(getActivity()), REQUEST_NEW);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Uses the current page and appends whatever ShortMessagePageCallback receives.
     */
    final void loadPage() {
        // load更多
        model.getMessages(getActivity(), page, new ShortMessagePageCallback(this, ShortMessagePage.class));
    }

    /**
     * This always fetches page 1 with a separate callback, which replaces messages with that page.
     * Once it arrives, page is set to 2, the page that follows it.
     */
    private void refresh() {
        showProgress();
        model.getMessages(getActivity(), 1, new ShortMessageLoadCallback(this, ShortMessagePage.class));
    }

    final void updateList() {
        // An empty list hides the list and shows the blank view; the adapter's old rows are left
        // in place but stay hidden.
        if (!messages.isEmpty()) {
            adapter.setMessages(messages);
            // The slide-remove listener is set only once there are rows to show.
            listView.setSlideViewRemoveListener(adapter);
            listView.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Message message = adapter.getMessage(position);

        if (message != null) {
            // Every entry with the clicked id is marked read, so any duplicate entries all lose
            // the new colour.
            for (Message item : messages) {
                if (item.id == message.id) {
                    item.isNew = false;
                }
            }
            // 标记已读
            markMessageRead(message.id);
            // The adapter holds the same Message objects, so the flag is already seen there; this
            // call redraws the rows with the new colour.
            adapter.setMessages(messages);
            // The reply screen is opened for a result so that a report made there can prune this
            // list.
            startActivityForResult(ShortMessageReplyActivity.createIntent(
                    getActivity(),
                    message.subject,
                    message.id,
                    message.participant.username,
                    message.participant.id
            ), REQUEST_REPLY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_REPLY &&
                resultCode == ShortMessageReplyActivity.REPORT_RESULT_CODE) {
            // 刷新消息列表
            long userId = data.getLongExtra(ShortMessageReplyActivity.REPORT_USERID_EXTRA, -1);
            if (messages != null) {
                // 遍历 messages ，根据 userid 移除
                Iterator<Message> iter = messages.iterator();
                while (iter.hasNext()) {
                    Message message = iter.next();
                    // Removes every thread whose participant is the reported user, not just the
                    // one that was opened.
                    if (message.participant.id == userId) {
                        iter.remove();
                    }
                }
                updateList();
            }
        } else if (requestCode == REQUEST_NEW && resultCode == Activity.RESULT_OK) {
            // 发送站内信成功，需要刷新列表，以显示最新发送的信息
            refresh();
        }
    }

    /**
     * mark as message has been read
     */
    private void markMessageRead(long messageId) {
        // The reply goes to a bare JsonResponseHandler, so neither success nor failure is acted on
        // here.
        model.getMessage(ShortMessageFragment.this.getActivity(), messageId,
                new JsonResponseHandler());
    }

    @Override
    public void onClick(View v) {
        // 写站内信
        startActivityForResult(ShortMessageNewActivity.createIntent(getActivity()), REQUEST_NEW);
    }

    @Override
    public void onMessageDelete(final int position) {
        // The row is removed and the list redrawn before the server call, so the screen does not
        // wait on the network; the callback is given the position and the removed message.
        if (position >= 0 && position < messages.size()) {
            final Message message = messages.get(position);
            messages.remove(position);
            updateList();
            // Logged after removal, so the count is the remaining size.
            log("delete short message: " + position + "-" + messages.size());
            ShortMessageDeleteCallback callback =
                    new ShortMessageDeleteCallback(this, position, message);
            model.deleteMessage(getActivity(), message.id, callback);
        }
    }

    final void removeFooter() {
        // Checking the footer count keeps at most one footer attached, so repeated add or remove
        // calls have no effect.
        if (listView.getFooterViewsCount() > 0 && footerView != null) {
            listView.removeFooterView(footerView);
        }
    }

    final void addFooter() {
        if (listView.getFooterViewsCount() < 1 && footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    final void onNoMoreData() {
        if (scrollListener != null) {
            scrollListener.pauseLoading();
        }
    }

    final void onLoadComplete() {
        if (scrollListener != null) {
            scrollListener.finishLoading();
        }
    }

    final void resetLoadMore() {
        if (scrollListener != null) {
            scrollListener.reset();
        }
    }

    public void showProgress() {
        // Public but a no-op until the options menu has been created.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

}
