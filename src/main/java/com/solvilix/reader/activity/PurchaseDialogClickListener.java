/*
 * Positive-button handler of the purchase prompt: it dismisses the prompt first, then opens the
 * purchase fragment through showChapterDialog.
 */
package com.solvilix.reader.activity;

import android.content.DialogInterface;

class PurchaseDialogClickListener implements DialogInterface.OnClickListener {
    final ReadingActivity activity;
    PurchaseDialogClickListener(ReadingActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        activity.showChapterDialog();
    }
}
