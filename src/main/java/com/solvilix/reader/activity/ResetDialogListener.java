/*
 * Does the same as ReloadDialogListener: shows progress and then calls stopReading, whatever
 * button was pressed.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class ResetDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    ResetDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgress();
        activity.stopReading();
    }
}
