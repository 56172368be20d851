package com.solvilix.community.message;

import android.content.DialogInterface;

class ReplyDismissClickListener implements DialogInterface.OnClickListener {
    final ShortMessageReplyActivity activity;

    ReplyDismissClickListener(ShortMessageReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog first, then drops the pending reply in the activity.
        dialog.dismiss();
        activity.discardReply();
    }
}
