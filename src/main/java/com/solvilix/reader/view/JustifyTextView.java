package com.solvilix.reader.view;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose lines of prose are stretched to both edges, as the article title and the
 * test explanation of the intensive reading screens are shown.
 */
public class JustifyTextView extends TextView {

    public JustifyTextView(Context context) {
        this(context, null);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Justification exists from API 26 on; older devices show the text left aligned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Shows the given text; null shows nothing.
     */
    public void setContent(String content) {
        setText(content == null ? "" : content);
    }
}
