package com.solvilix.community.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.adapter.ReplyedCommentAdapter;
import com.solvilix.community.model.ReplyedComment;
import com.solvilix.community.profile.activity.UserProfileActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Replies to my comments on featured articles. The author opens their profile; the title or
 * the text opens the article's comments.
 */
public class FootprintReplyedCommentActivity extends CommunityActivity
        implements ReplyedCommentAdapter.OnCommentClickListener {

    View emptyView;
    ReplyedCommentAdapter adapter;
    List<ReplyedComment> comments = new ArrayList<>();
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_footprint_replyed_comment);
        getSupportActionBar().setTitle("回复我的");
        emptyView = findViewById(R.id.empty);
        loadingView = findViewById(R.id.loading);
        ListView listView = (ListView) findViewById(R.id.list);
        adapter = new ReplyedCommentAdapter(this);
        listView.setAdapter(adapter);
        loadingView.setVisibility(View.VISIBLE);
        ((CommunityApi) account).getFootprintCommentReplies(this,
                new ReplyedCommentListCallback(this, ReplyedComment.class));
    }

    final void finishLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onAuthorClick(int position) {
        ReplyedComment comment = adapter.getComment(position);
        if (comment != null && comment.user != null) {
            startActivity(UserProfileActivity.createIntent(this, comment.user.avatar, comment.user.nickname,
                    comment.user.username, comment.user.id));
        }
    }

    @Override
    public void onTitleClick(int position) {
        openComments(position);
    }

    @Override
    public void onContentClick(int position) {
        openComments(position);
    }

    private void openComments(int position) {
        ReplyedComment comment = adapter.getComment(position);
        if (comment != null) {
            startActivity(FootprintCommentActivity.createIntent(this, comment.articleId));
        }
    }
}
