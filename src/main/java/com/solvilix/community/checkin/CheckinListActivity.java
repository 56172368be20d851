/*
 * Shows one user's check-in history as a paged list. A caller builds the launching intent with
 * createIntent, and onCreate reads the user id, nickname and avatar back out of it. onCreate then
 * wires the list with a load-more footer and an endless scroll listener, and requests the first
 * page. The page counter, the checkins list and the adapter are package-visible for the handler
 * and scroll callback built here. The footer helpers add or remove the single footer view as
 * loading starts, ends or fails.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.CheckinList;
import com.solvilix.scroll.EndlessListScrollListener;

import java.util.ArrayList;
import java.util.List;

public class CheckinListActivity extends CommunityActivity {
    /**
     * These extra keys are shared by createIntent and onCreate, so both must use the same names.
     */
    private static final String EXTRA_USER_ID = "user_id";
    private static final String EXTRA_USER_AVATAR = "user_avatar";
    private static final String EXTRA_USER_NICKNAME = "user_nickname";

    private long userId;
    private View loadMoreView;

    View noDiaryView;
    ListView listView;

    CheckinListAdapter adapter;
    EndlessListScrollListener scrollListener;
    /**
     * This is the page requested by the next loadCheckins call; it starts at 1 and nothing in this
     * class advances it.
     */
    int page = 1;
    List<CheckinList> checkins = new ArrayList<>();

    public static Intent createIntent(Context context, long userId, String nickname, String avatar) {
        Intent intent = new Intent(context, CheckinListActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_AVATAR, avatar);
        intent.putExtra(EXTRA_USER_NICKNAME, nickname);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_list);
        // The value is -1 when the extra is absent, so a launch that skipped createIntent requests
        // the list for user id -1.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
        String userNickname = getIntent().getStringExtra(EXTRA_USER_NICKNAME);
        String userAvatar = getIntent().getStringExtra(EXTRA_USER_AVATAR);
        this.noDiaryView = findViewById(R.id.no_diary_container);
        ImageView avatarView = (ImageView) findViewById(R.id.checkin_avatar);
        TextView nicknameView = (TextView) findViewById(R.id.checkin_name);
        nicknameView.setText(userNickname);
        ImageLoader.loadImage(this, avatarView, userAvatar);
        this.listView = (ListView) findViewById(R.id.checkin_list);
        adapter = new CheckinListAdapter(this);
        loadMoreView = getLayoutInflater().inflate(R.layout.biz_common_item_load_more, null);
        scrollListener = new CheckinListLoadCallback(this);
        // The footer is added before setAdapter, so the list wraps the adapter in a
        // HeaderViewListAdapter, which removeLoadMoreFooter checks for.
        listView.addFooterView(loadMoreView);
        listView.setOnScrollListener(scrollListener);
        listView.setAdapter(adapter);
        // A tapped day opens its detail; the load-more footer has no item.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof CheckinList) {
                    startActivity(CheckinDetailActivity.createIntent(CheckinListActivity.this, userId,
                            ((CheckinList) item).checkinDate));
                }
            }
        });
        loadCheckins();
    }

    final void loadCheckins() {
        // Requests the current page and hands this activity to the handler along with the model
        // class it parses into.
        getCommunityApi().getCheckinList(this, userId, page, new CheckinListHandler(this, CheckinList.class));
    }

    final void removeLoadMoreFooter() {
        // The footer is removed only when one is present and the adapter is wrapped, so repeated
        // calls after removal do nothing.
        if (listView.getFooterViewsCount() > 0 && loadMoreView != null &&
                listView.getAdapter() instanceof HeaderViewListAdapter) {
            listView.removeFooterView(loadMoreView);
        }
    }

    /**
     * CheckinListLoadCallback's load states: the load-more footer is this list's loading
     * indicator.
     */
    final void hideLoadingIndicator() {
        removeLoadMoreFooter();
    }

    final void showCheckinList() {
        noDiaryView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    final void showFailureIndicator() {
        removeLoadMoreFooter();
        // The footer is dropped first so the list does not keep showing a loading row after a
        // failed request.
        showToast("加载失败");
    }

    final void addLoadMoreFooter() {
        // The footer is added only when none is present, so repeated calls never stack duplicate
        // footers.
        if (listView.getFooterViewsCount() < 1 && loadMoreView != null) {
            listView.addFooterView(loadMoreView);
        }
    }
}
