/*
 * Shows a centered dialog built from the common_solvilix_progress_dialog layout and lets callers
 * put text into its msg view; both constructors do the same setup, one with a caller-chosen theme
 * and one with SolvilixBase_ProgressDialog.
 */
package com.solvilix.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.thunderenglishstudio.thunderreader.R;

public class MessageProgressDialog extends Dialog{

    /**
     * Kept only so setMessage can read the margin dimension from its resources.
     */
    private Context context;

    private TextView messageView;

    public MessageProgressDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.setContentView(R.layout.common_solvilix_progress_dialog);
        // Sets the gravity on the window's attribute object to center the dialog.
        getWindow().getAttributes().gravity = Gravity.CENTER;
        messageView = (TextView) findViewById(R.id.msg);
    }

    public MessageProgressDialog(Context context) {
        super(context, R.style.SolvilixBase_ProgressDialog);
        this.context = context;
        this.setContentView(R.layout.common_solvilix_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        messageView = (TextView) findViewById(R.id.msg);
    }

    /**
     * A null or empty message leaves the text and margin unchanged. Otherwise a left margin is set
     * before the text.
     */
    public void setMessage(String message){
        if (message != null && message.length()>0){
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) messageView.getLayoutParams();
            // getDimension returns pixels as a float, and the cast drops the fraction.
            layoutParams.leftMargin = (int)context.getResources().getDimension(R.dimen.margin5);
            messageView.setText(message);
        }
    }
}
