/*
 * Dialog click handler on the intensive reading screen that calls stopReading on the activity,
 * ignoring which button was pressed.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    ConfirmDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.stopReading();
    }
}
