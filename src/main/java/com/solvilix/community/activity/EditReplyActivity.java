/*
 * Edits the text of one forum reply. The reply id and its current text arrive as intent extras,
 * and the field opens with that text and the cursor at its end. save sends the trimmed text
 * through the community API's editPost with an EditReplyCallback.
 */
package com.solvilix.community.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;

import org.apache.commons.lang.StringUtils;

/**
 * Edits one of my forum replies. Saving sends the new text; EditReplyCallback then hands it back
 * to the thread screen.
 */
public class EditReplyActivity extends CommunityActivity {

    private static final String EXTRA_ID = "id";
    private static final String EXTRA_CONTENT = "content";

    long replyId;
    private EditText contentEdit;

    /**
     * Builds the intent that carries the reply id and its current text; onCreate reads both back.
     */
    public static Intent createIntent(Activity activity, long replyId, String content) {
        Intent intent = new Intent(activity, EditReplyActivity.class);
        intent.putExtra(EXTRA_ID, replyId);
        intent.putExtra(EXTRA_CONTENT, content);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_edit_reply);
        getSupportActionBar().setTitle("编辑回复");
        // -1 stands for a missing id; save still sends it unchanged.
        replyId = getIntent().getLongExtra(EXTRA_ID, -1);
        contentEdit = (EditText) findViewById(R.id.content);
        // defaultString turns a missing text into an empty string, so the setSelection call below
        // gets length 0 instead of failing on null.
        String content = StringUtils.defaultString(getIntent().getStringExtra(EXTRA_CONTENT));
        contentEdit.setText(content);
        contentEdit.setSelection(content.length());
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String content = contentEdit.getText().toString();
        // Blank means empty or only whitespace, so a reply of spaces is refused before any request
        // is made.
        if (StringUtils.isBlank(content)) {
            showToastById(R.string.biz_text_reply_content_empty);
            return;
        }
        showProgress();
        ((CommunityApi) account).editPost(this, replyId, content.trim(), new EditReplyCallback(this, content));
    }
}
