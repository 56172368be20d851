/*
 * Copies the displayed invite link to the clipboard on a long press, confirms the copy with a
 * toast, and records on the activity that the link was copied.
 */
package com.solvilix.community.activity;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

import org.apache.commons.lang.StringUtils;

class InviteLinkLongClickListener implements View.OnLongClickListener {

    final InviteFriendActivity activity;

    InviteLinkLongClickListener(InviteFriendActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean onLongClick(View v) {
        String link = activity.linkView.getText().toString();
        // Blank text (empty or whitespace) copies nothing and leaves linkCopied unchanged.
        if (!StringUtils.isBlank(link)) {
            android.text.ClipboardManager cm = (android.text.ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(link);
            activity.showToast("该链接已经复制到剪切板");
            activity.linkCopied = true;
        }
        // Returning false leaves the long click unconsumed, so the view's other long-click
        // handling still runs.
        return false;
    }
}
