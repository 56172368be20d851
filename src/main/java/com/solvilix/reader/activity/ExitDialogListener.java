/*
 * Dialog click handler that closes the intensive reading activity by finishing it, for any button.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final IntensiveReadingActivity activity;

    ExitDialogListener(IntensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
