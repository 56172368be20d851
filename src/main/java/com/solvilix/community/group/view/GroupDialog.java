/*
 * Shows a titled dialog with one button and either a text body or a custom view, built through
 * GroupDialogBuilder. Views are looked up in onCreate, so the setters work only after the dialog
 * has been created; build therefore shows the dialog first and then fills it. Pressing the button
 * dismisses the dialog unless a ConfirmListener returns false from canDismiss.
 */
package com.solvilix.community.group.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvilix.community.R;

public class GroupDialog extends Dialog implements View.OnClickListener{
    private TextView titleView;
    private TextView buttonView;
    private FrameLayout contentContainer;
    private TextView contentText;
    private ConfirmListener confirmListener;

    public GroupDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which the platform enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.biz_layout_group_dialog);

        titleView = (TextView)findViewById(R.id.title);
        buttonView = (TextView)findViewById(R.id.button);
        contentContainer = (FrameLayout)findViewById(R.id.content_container);
        contentText = (TextView) findViewById(R.id.content_text);
        buttonView.setOnClickListener(this);
    }

    public void setTitle(Spannable title) {
        // A null title leaves the current title text unchanged.
        if (title != null)
            titleView.setText(title);
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    public void setCustomContent(View custom) {
        // Clears any earlier custom view so the container holds just one.
        contentContainer.removeAllViews();
        contentContainer.addView(custom);
    }

    public void setButtonText(Spannable text) {
        buttonView.setText(text);
    }

    public void setContentText(Spannable text) {
        // The text view is made visible here, so the body shows once content is set.
        contentText.setVisibility(View.VISIBLE);
        contentText.setText(text);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button) {
            // Without a listener the button always dismisses; with one, canDismiss decides, and
            // returning false keeps the dialog open.
            if (confirmListener == null)
                dismiss();
            else {
                boolean canDismiss = confirmListener.canDismiss();
                if (canDismiss)
                    dismiss();
            }
        }
    }

    public static interface ConfirmListener {
        public boolean canDismiss();
    }

    public static class GroupDialogBuilder {
        private String title;
        private Spannable buttonText;
        private View customView;
        private Spannable content;
        private Context context;
        private ConfirmListener listener;

        public GroupDialogBuilder(Context context) {
            this.context = context;
        }

        public GroupDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public GroupDialogBuilder setContent(Spannable text) {
            this.content = text;
            return this;
        }

        public GroupDialogBuilder setCustomView(View custom) {
            this.customView = custom;
            return this;
        }

        public GroupDialogBuilder setButtonText(Spannable buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public GroupDialogBuilder setConfirmListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public GroupDialog build() {
            // Text content and a custom view exclude each other; setting both fails before any
            // dialog is created.
            if (customView != null && content != null)
                throw new IllegalStateException("GroupDialog");

            GroupDialog groupDialog = new GroupDialog(context);
            // show runs onCreate on first display, which assigns the view fields the setters below
            // use; calling them before show would reach null views.
            groupDialog.show();
            if (title != null)
                groupDialog.setTitle(new SpannableString(title));
            else
                groupDialog.hideTitle();
            // Options left unset keep the layout's defaults.
            if (buttonText != null)
                groupDialog.setButtonText(buttonText);
            if (customView != null)
                groupDialog.setCustomContent(customView);
            if (content != null)
                groupDialog.setContentText(content);
            if (listener != null)
                groupDialog.setConfirmListener(listener);
            return groupDialog;
        }
    }
}
