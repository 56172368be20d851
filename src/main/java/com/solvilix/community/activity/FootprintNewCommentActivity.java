package com.solvilix.community.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.model.FootprintComment;

import org.apache.commons.lang.StringUtils;

/**
 * Writes a new comment on a featured article, up to 500 characters. The comment goes back to
 * the comments screen with result code 36.
 */
public class FootprintNewCommentActivity extends CommunityActivity {

    private static final String EXTRA_ARTICLE_ID = "article_id";
    private static final int MAX_LENGTH = 500;

    TextView remainingCountView;
    private EditText contentEdit;
    private long articleId;

    public static Intent createIntent(Context context, long articleId) {
        Intent intent = new Intent(context, FootprintNewCommentActivity.class);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_footprint_new_comment);
        getSupportActionBar().setTitle("写评论");
        articleId = getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);
        contentEdit = (EditText) findViewById(R.id.content);
        remainingCountView = (TextView) findViewById(R.id.remaining_count);
        remainingCountView.setText(String.valueOf(MAX_LENGTH));
        contentEdit.addTextChangedListener(new CommentLengthWatcher(this));
        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    private void send() {
        String content = StringUtils.trim(contentEdit.getText().toString());
        if (StringUtils.isBlank(content)) {
            showToastById(R.string.biz_text_reply_content_empty);
        } else if (content.length() > MAX_LENGTH) {
            showToast("评论不能超过" + MAX_LENGTH + "字");
        } else {
            showProgress();
            ((CommunityApi) account).commentFootprint(this, articleId, content,
                    new CommentPostCallback(this, FootprintComment.Comment.class));
        }
    }
}
