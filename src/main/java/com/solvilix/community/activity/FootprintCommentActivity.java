/*
 * Shows one article's comments page by page and lets the user answer them. loadNextPage fetches
 * the next page through FootprintCommentsCallback, and FootprintCommentStateListener is the scroll
 * listener that can trigger later pages. onReplyClick points the reply bar at one comment and
 * first saves any text typed for the previous comment in drafts. sendReply posts to that comment's
 * author through FootprintCommentPostCallback. New comments from the new-comment screen are put at
 * the top and their total is passed back to the caller.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.adapter.FootprintCommentAdapter;
import com.solvilix.community.model.FootprintComment;
import com.solvilix.model.Model;
import com.solvilix.util.AppInitializer;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The comments on one featured article, page by page. "写评论" opens the new-comment screen; the
 * reply button of a comment opens the reply bar below the list, which keeps a draft per comment.
 */
public class FootprintCommentActivity extends CommunityActivity implements FootprintCommentAdapter.OnReplyListener {

    /**
     * Intent extra key for the article id; createIntent writes it and onCreate reads it.
     */
    private static final String EXTRA_ARTICLE_ID = "article_id";
    private static final int REQUEST_NEW_COMMENT = 1;

    ListView listView;
    View emptyView;
    EditText commentInput;
    FootprintCommentAdapter adapter;
    FootprintCommentStateListener loadMoreListener;
    FootprintComment commentPage;
    List<FootprintComment.Comment> comments = new ArrayList<>();
    /**
     * Ids of the comments held in the list; onActivityResult checks it so that a comment coming
     * back from the new-comment screen is not added twice.
     */
    Set<Long> commentIds = new HashSet<>();
    /**
     * Unsent reply text per comment id.
     */
    Map<Long, String> drafts = new HashMap<>();
    /**
     * The comment being replied to, and its id; -1 while none is.
     */
    FootprintComment.Comment replyTarget;
    long replyCommentId = -1;

    private long articleId;
    private int page = 1;
    private View loadMoreView;
    private View replyBar;

    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, FootprintCommentActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_footprint_comment);
        getSupportActionBar().setTitle("评论");
        // -1 if the extra is missing; every request below still uses it.
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);

        // Created up front, so commentPage is never null when onActivityResult adds to its total.
        commentPage = new FootprintComment();
        listView = (ListView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);
        replyBar = findViewById(R.id.reply_bar);
        commentInput = (EditText) findViewById(R.id.comment_input);
        loadMoreView = getLayoutInflater().inflate(R.layout.biz_common_item_load_more, listView, false);
        adapter = new FootprintCommentAdapter(this);
        loadMoreListener = new FootprintCommentStateListener(this);
        // The footer goes in before setAdapter, because older ListView versions require that
        // order.
        listView.addFooterView(loadMoreView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(loadMoreListener);

        ((Button) findViewById(R.id.send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReply();
            }
        });
        ((TextView) findViewById(R.id.new_comment)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(FootprintNewCommentActivity.createIntent(FootprintCommentActivity.this,
                        articleId), REQUEST_NEW_COMMENT);
            }
        });
        loadNextPage();
    }

    /**
     * A comment written on the new-comment screen comes back as JSON with result code 36 and goes
     * to the top of the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_NEW_COMMENT && resultCode == 36 && data != null) {
            FootprintComment.Comment comment = Model.fromJson(data.getStringExtra("comment"),
                    FootprintComment.Comment.class);
            // A comment that failed to parse, or whose id is already in commentIds, is ignored, so
            // the same comment returned twice shows only once.
            if (comment != null && !commentIds.contains(comment.id)) {
                commentIds.add(comment.id);
                // Index 0 puts the new comment first. The total grows by one, for example from 10
                // to 11, so the count shown by the adapter stays in step with the list.
                comments.add(0, comment);
                commentPage.total += 1;
                adapter.setComments(comments, commentPage.total);
                // Once at least this comment exists, the list takes the place of the empty view.
                emptyView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("num_comment", commentPage.total);
                // Result code 32 with the new total lets the opening screen update its comment
                // count; a later setResult call would replace this result.
                setResult(32, intent);
            }
        }
    }

    /**
     * position is the adapter row, one past the comment's index because of the count header.
     */
    @Override
    public void onReplyClick(int position) {
        FootprintComment.Comment target = adapter.getComment(position);
        if (target == null) {
            return;
        }
        // The text typed for the previous target is saved before the input is reused, so switching
        // from comment A to B and back restores A's draft.
        if (replyTarget != null) {
            drafts.put(replyTarget.id, commentInput.getText().toString());
        }
        replyTarget = target;
        replyCommentId = target.id;
        commentInput.setHint("回复 " + target.user.nickname + ":");
        // defaultString turns a missing draft into empty text, which clears whatever the input
        // held.
        commentInput.setText(StringUtils.defaultString(drafts.get(target.id)));
        commentInput.setSelection(commentInput.getText().length());
        replyBar.setVisibility(View.VISIBLE);
        AppInitializer.showKeyboard(this, commentInput);
    }

    private void sendReply() {
        String content = StringUtils.trim(commentInput.getText().toString());
        // Nothing is sent until onReplyClick has chosen a target.
        if (replyTarget == null) {
            return;
        }
        if (StringUtils.isBlank(content)) {
            showToastById(R.string.biz_text_reply_content_empty);
            return;
        }
        AppInitializer.hideKeyboard(this, commentInput);
        showProgress();
        // The input is cleared and the bar hidden right away, before the reply request below
        // answers. That request names the article and the comment author's user id.
        commentInput.setText("");
        replyBar.setVisibility(View.GONE);
        ((CommunityApi) account).replyFootprintComment(this, articleId, replyTarget.user.id, content,
                new FootprintCommentPostCallback(this, FootprintComment.Comment.class));
    }

    /**
     * Post-increment: the request uses the current page and page then moves on, so after page 1 is
     * requested, page 2 is next.
     */
    final void loadNextPage() {
        ((CommunityApi) account).getFootprintComments(this, articleId, page++,
                new FootprintCommentsCallback(this, FootprintComment.class));
    }

    final void showLoadingMore() {
        loadMoreView.setVisibility(View.VISIBLE);
    }

    final void hideLoadingMore() {
        loadMoreView.setVisibility(View.GONE);
    }
}
