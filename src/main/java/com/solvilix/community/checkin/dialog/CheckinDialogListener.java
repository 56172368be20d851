/*
 * Callbacks from a check-in chooser, carrying either a chosen app name or a cancellation.
 */
package com.solvilix.community.checkin.dialog;

public interface CheckinDialogListener {
    void onSelected(String app);

    void onCancel();
}
