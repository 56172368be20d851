/*
 * Dialog click handler that finishes the intensive reading activity and then resets its reading
 * timer, for any button.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    FinishDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
        activity.readingTimer.reset();
    }
}
