/*
 * Inflates the reply bar, adds it to the frame it is given, and then controls visibility through
 * that frame rather than the bar itself. The send and add-picture buttons forward their taps to
 * the action listener; taps made before a listener is set are dropped. The picture count comes
 * from ImageSelector's selected URIs, so refreshImages has to be called again after that selection
 * changes. reset restores the hint that the layout had when the bar was built.
 */
package com.solvilix.community.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.util.AppInitializer;

/**
 * The reply bar that a screen puts into one of its frames: pictures, text and send. The frame
 * itself is what show and hide switch; the listener is told about send and add-picture taps.
 */
public class ReplyTopicView {

    public interface ReplyActionListener {
        void onSendClick();

        void onAddPhotoClick();
    }

    private final Activity activity;
    private final ViewGroup parentView;
    private final EditText inputText;
    private final TextView photoCountText;
    private final CharSequence defaultHint;
    private ReplyActionListener actionListener;

    public ReplyTopicView(Activity activity, ViewGroup parent) {
        this.activity = activity;
        this.parentView = parent;
        // The bar is inflated with attachToRoot false and then added explicitly, so the
        // constructor keeps a reference to the bar itself for the findViewById calls below.
        View bar = LayoutInflater.from(activity).inflate(R.layout.biz_view_reply_topic, parent, false);
        parent.addView(bar);
        inputText = (EditText) bar.findViewById(R.id.reply_input);
        photoCountText = (TextView) bar.findViewById(R.id.reply_photo_count);
        // The layout's hint is captured here, so reset can undo any setHint call.
        defaultHint = inputText.getHint();
        bar.findViewById(R.id.reply_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing.
                if (actionListener != null) {
                    actionListener.onSendClick();
                }
            }
        });
        bar.findViewById(R.id.reply_add_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onAddPhotoClick();
                }
            }
        });
        // Sets the count label from the pictures already selected when the bar is built.
        refreshImages();
    }

    public void setReplyActionListener(ReplyActionListener listener) {
        actionListener = listener;
    }

    public View getParentView() {
        return parentView;
    }

    /**
     * Reports the frame's visibility, which is what show and hide change.
     */
    public int getVisibility() {
        return parentView.getVisibility();
    }

    public void show() {
        parentView.setVisibility(View.VISIBLE);
        // The frame is made visible before the keyboard is requested for the input.
        AppInitializer.showKeyboard(activity, inputText);
    }

    public void hide() {
        // The keyboard is lowered while the input is still on screen, and only then is the frame
        // hidden.
        AppInitializer.hideKeyboard(activity, inputText);
        parentView.setVisibility(View.GONE);
    }

    public String getContent() {
        return inputText.getText().toString();
    }

    /**
     * null empties the input.
     */
    public void setContent(String content) {
        inputText.setText(content == null ? "" : content);
    }

    public void setHint(String hint) {
        inputText.setHint(hint);
    }

    /**
     * index must lie within the current text length, or EditText throws.
     */
    public void setSelection(int index) {
        inputText.setSelection(index);
    }

    /**
     * Shows how many pictures are picked for the reply.
     */
    public void refreshImages() {
        // With 0 pictures the label is hidden; with 3 it shows "3".
        int count = ImageSelector.getSelectedUris().size();
        photoCountText.setText(String.valueOf(count));
        photoCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Back to an empty bar after a reply went out.
     */
    public void reset() {
        inputText.setText("");
        inputText.setHint(defaultHint);
        // Only the label is hidden; the ImageSelector selection is left as it is, so a later
        // refreshImages shows the count again if pictures are still selected.
        photoCountText.setVisibility(View.GONE);
    }
}
