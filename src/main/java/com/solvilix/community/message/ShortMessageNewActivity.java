/*
 * A compose screen for a new short message with recipient, subject and content fields. When opened
 * with a username, the recipient is filled in and hidden; the send menu item validates the three
 * fields and hands them to the account's sendMessage with ShortMessageSendCallback. A finger
 * lifted outside the focused text field hides the soft keyboard.
 */
package com.solvilix.community.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;

import org.apache.commons.lang.StringUtils;

public class ShortMessageNewActivity extends CommunityActivity {

    //提供填写接收站内信的用户名，不可编辑，通常需要跟着username
    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, ShortMessageNewActivity.class);
        intent.putExtra("username", username);
        return intent;
    }

    /**
     * Without a username the recipient field stays visible and editable.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, ShortMessageNewActivity.class);
    }

    private EditText recipientEdit;
    private EditText subjectEdit;
    private EditText contentEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_short_message_new);
        init();
    }

    protected void init() {
        recipientEdit = (EditText) findViewById(R.id.recipient);
        subjectEdit = (EditText) findViewById(R.id.subject);
        contentEdit = (EditText) findViewById(R.id.content);
        String username = getIntent().getStringExtra("username");
        // A blank or missing username leaves the field to the user; otherwise its trimmed form is
        // used and the field is hidden.
        if (StringUtils.isNotBlank(username)) {
            recipientEdit.setText(username.trim());
            recipientEdit.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before normal dispatch for every touch event, so views still receive the touch.
        hideKeyboardOnTouch(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.biz_actionbar_new_short_message, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        if (item.getItemId() == R.id.new_short_message) {
            sendMessage();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * 确认后发送
     */
    public void sendMessage() {
        String content = contentEdit.getText().toString();
        String to = recipientEdit.getText().toString();
        String subject = subjectEdit.getText().toString();

        // Checks run in order recipient, subject, content; the first one that is empty or only
        // whitespace shows its toast and stops the send. The values themselves are sent untrimmed.
        if (to == null || to.trim().length() <= 0) {
            showToastById(R.string.biz_text_sms_recipient_empty);
            return;
        }
        if (subject == null || subject.trim().length() <= 0) {
            showToastById(R.string.biz_text_sms_subject_empty);
            return;
        }
        if (content == null || content.trim().length() <= 0) {
            showToastById(R.string.biz_text_sms_content_empty);
            return;
        }
        // Progress is shown before the request; ShortMessageSendCallback receives the result.
        showProgress();
        ((CommunityApi) account).sendMessage(this, to, subject, content, new ShortMessageSendCallback(this));
    }

    protected void hideKeyboardOnTouch(MotionEvent ev) {
        View view = getCurrentFocus();
        if (view != null && view instanceof EditText) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Converts the raw screen point to the focused view's parent coordinates: with left
            // 16, top 100, bottom 148 and screen position (16, 180), a touch at raw (200, 300)
            // gives x 200 and y 220, which is below the bottom, so the keyboard is hidden.
            float x = ev.getRawX() + view.getLeft() - location[0];
            float y = ev.getRawY() + view.getTop() - location[1];

            // Only ACTION_UP is checked, using where the finger lifts.
            if (ev.getAction() == MotionEvent.ACTION_UP && (
                x < view.getLeft() || x >= view.getRight()
                    || y < view.getTop() || y > view.getBottom())) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }
}
