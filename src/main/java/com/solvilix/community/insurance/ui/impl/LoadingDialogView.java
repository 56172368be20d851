/*
 * Shows one lazily created MessageProgressDialog for the given context and reuses it across calls;
 * dismiss does nothing until the first show has built the dialog.
 */
package com.solvilix.community.insurance.ui.impl;

import android.content.Context;

import com.solvilix.community.insurance.ui.LoadingView;
import com.solvilix.widget.MessageProgressDialog;

public class LoadingDialogView implements LoadingView {

    private Context context;
    private MessageProgressDialog dialog;

    public LoadingDialogView(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        showWithMessage(null);
    }

    @Override
    public void showWithMessage(String message) {
        if (dialog == null) {
            dialog = new MessageProgressDialog(context);
            // The message is applied only when the dialog is first built, so later calls with a
            // different message keep the first one.
            if (message != null) {
                dialog.setMessage(message);
            }
        }
        // This check stops repeated calls from showing the dialog again while it is already
        // showing; back can cancel it, but a touch outside cannot.
        if (!dialog.isShowing()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();
        }
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
