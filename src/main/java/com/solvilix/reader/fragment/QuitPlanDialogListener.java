/*
 * Positive-button handler for showQuitDialog's confirmation; each click it receives starts
 * quitPlan regardless of the which value.
 */
package com.solvilix.reader.fragment;

import android.content.DialogInterface;

class QuitPlanDialogListener implements DialogInterface.OnClickListener {

    final UserPlanFragment fragment;

    QuitPlanDialogListener(UserPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.quitPlan();
    }
}
