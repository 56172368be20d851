/*
 * Lists the user's posts from getMyPosts and reacts to taps on a topic or its author. refresh()
 * sets the spinner flag before issuing the request, so ReplyRefreshListener ignores further pulls.
 * ReplyListCallback clears the flag when the response arrives. Rows report taps back through
 * onTopicClick and onAuthorClick.
 */
package com.solvilix.community.forum.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.TopicDetailActivity;
import com.solvilix.community.forum.adapter.TopicReplyAdapter;
import com.solvilix.community.model.Author;
import com.solvilix.community.model.TopicDetail;
import com.solvilix.community.profile.activity.UserProfileActivity;
import com.solvilix.util.ThemeHelper;

/**
 * Shows the list from getMyPosts with swipe-to-refresh and an empty-state container. Row actions
 * come back through the adapter's TopicReplyListener methods.
 */
public class ReplyMeFragment extends BaseFragment<CommunityApi> implements TopicReplyAdapter.TopicReplyListener {

    SwipeRefreshLayout refreshLayout;
    LinearLayout emptyContainer;
    TopicReplyAdapter adapter;
    /**
     * Updated at once by setRefreshing and read by ReplyRefreshListener to drop a pull while a
     * load is running.
     */
    boolean refreshing;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated against container without attaching, so layout params come from the parent and
        // the fragment machinery adds the returned view itself.
        View view = inflater.inflate(R.layout.biz_fragment_reply_me, container, false);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        final int color = ThemeHelper.getDayNightColor(getActivity(), R.color.base_green);
        refreshLayout.setColorSchemeColors(color);
        refreshLayout.setOnRefreshListener(new ReplyRefreshListener(this));

        emptyContainer = (LinearLayout) view.findViewById(R.id.reply_empty_container);
        adapter = new TopicReplyAdapter(getActivity(), this);
        final ListView listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the activity exists, after onCreateView has set up the refreshLayout
        // and adapter that the callback uses.
        refresh();
    }

    final void refresh() {
        setRefreshing(true);
        model.getMyPosts(getActivity(), new ReplyListCallback(this, TopicDetail.class));
    }

    void setRefreshing(boolean refresh) {
        refreshing = refresh;
        refreshLayout.post(new ReplyRefreshRunnable(this, refresh));
    }

    @Override
    public void onTopicClick(long threadId, String title) {
        // Opens the topic detail with a trailing true argument, which the forum list's
        // ThreadItemClickListener does not pass.
        startActivity(TopicDetailActivity.newIntent(getActivity(), threadId, title, true));
    }

    @Override
    public void onAuthorClick(Author author) {
        // Hands the author's avatar, nickname, username and id to the profile screen.
        startActivity(UserProfileActivity.createIntent(getActivity(), author.avatar, author.nickname,
                author.username, author.id));
    }
}
