/*
 * Lets the user edit the note of one check-in and save it. The check-in id and the current note
 * arrive in the intent. The save button shows progress, sends the field's text through
 * CommunityApi.updateCheckinNote, and gives DiaryEditCallback that same text.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;

/**
 * 打卡日记: edits the diary note of one check-in. Saving sends the note and, through
 * DiaryEditCallback, returns it to the check-in page.
 */
public class CheckinDiaryActivity extends CommunityActivity implements View.OnClickListener {

    private static final String EXTRA_CHECKIN_ID = "checkin_id";
    private static final String EXTRA_NOTE = "note";

    private long checkinId;
    private EditText noteInput;

    public static Intent createIntent(Context context, long checkinId, String note) {
        Intent intent = new Intent(context, CheckinDiaryActivity.class);
        intent.putExtra(EXTRA_CHECKIN_ID, checkinId);
        intent.putExtra(EXTRA_NOTE, note);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_checkin_diary);
        getSupportActionBar().setTitle("打卡日记");
        // A missing extra gives id 0.
        checkinId = getIntent().getLongExtra(EXTRA_CHECKIN_ID, 0);
        noteInput = (EditText) findViewById(R.id.diary_content);
        String note = getIntent().getStringExtra(EXTRA_NOTE);
        // With no note the field stays empty; otherwise the cursor goes to the end of the text, so
        // typing appends.
        if (note != null) {
            noteInput.setText(note);
            noteInput.setSelection(note.length());
        }
        findViewById(R.id.diary_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.diary_save) {
            // Read once and passed to both the request and the callback, so the callback gets
            // exactly the text that was sent; an empty field is sent too.
            String content = noteInput.getText().toString();
            showProgress();
            CommunityApi.getInstance().updateCheckinNote(this, checkinId, content,
                    new DiaryEditCallback(this, content));
        }
    }
}
