/*
 * Builds styled text one segment at a time. Styles apply to the current segment, and appendText or
 * build moves that segment into the result.
 */
package com.solvilix.community.media;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public class SpanBuilder {
    private SpannableStringBuilder result;
    private SpannableString current;

    /**
     * Returns the result without the pending segment.
     */
    public SpannableStringBuilder getResult() {
        return result;
    }

    public SpanBuilder(String text) {
        result = new SpannableStringBuilder();
        current = new SpannableString(text);
    }

    public SpanBuilder appendText(String text) {
        result.append(current);
        current = new SpannableString(text);
        return this;
    }

    public SpanBuilder setColor(int color) {
        // The span covers the whole current segment, from 0 to its length.
        current.setSpan(new ForegroundColorSpan(color), 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanBuilder setTextSize(int size) {
        // false means the size is in pixels, not density-independent pixels.
        current.setSpan(new AbsoluteSizeSpan(size, false), 0, current.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }



    /**
     * Calling build twice appends the last segment again. new
     * SpanBuilder("a").setColor(c).appendText("b").build() gives "ab" with only "a" coloured.
     */
    public SpannableStringBuilder build() {
        result.append(current);
        return result;
    }
}
