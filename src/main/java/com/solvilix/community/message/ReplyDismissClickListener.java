package com.solvilix.community.message;

import android.content.DialogInterface;

class ReplyDismissClickListener implements DialogInterface.OnClickListener {
    final ShortMessageReplyActivity activity;

    ReplyDismissClickListener(ShortMessageReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog first, then blocks and reports the sender.
        dialog.dismiss();
        activity.blockUser();
    }
}
