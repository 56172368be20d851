/*
 * Dialog click handler on the intensive reading screen that finishes the activity, whichever
 * button was pressed.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    CloseDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
