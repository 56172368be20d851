package com.solvilix.community.word.searching;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text whose words can be tapped. A tapped word is marked and handed to the listener, which looks
 * it up; hide() takes the mark away again.
 */
public class WordSearchingView extends TextView {

    /** A word: letters, with inner apostrophes or hyphens ("don't", "well-known"). */
    private static final Pattern WORD = Pattern.compile("[A-Za-z]+(?:['\u2019-][A-Za-z]+)*");

    private String content = "";
    private boolean wordClickable;
    private SearchQueryListener listener;
    private final BackgroundColorSpan mark;

    public WordSearchingView(Context context) {
        this(context, null);
    }

    public WordSearchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = ThemeHelper.getDayNightColor(context, R.color.biz_collins_highlight_text_color);
        // The mark is the highlight colour at a third of its strength.
        mark = new BackgroundColorSpan((color & 0x00ffffff) | 0x55000000);
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        render();
    }

    public void setWordClickable(boolean clickable) {
        wordClickable = clickable;
        render();
    }

    public void setOnWordClickListener(SearchQueryListener listener) {
        this.listener = listener;
    }

    /**
     * Takes the mark off the tapped word.
     */
    public void hide() {
        CharSequence text = getText();
        if (text instanceof Spannable) {
            ((Spannable) text).removeSpan(mark);
        }
    }

    private void render() {
        SpannableString text = new SpannableString(content);
        if (wordClickable) {
            Matcher matcher = WORD.matcher(content);
            while (matcher.find()) {
                text.setSpan(new WordSpan(), matcher.start(), matcher.end(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            setMovementMethod(null);
        }
        setText(text, BufferType.SPANNABLE);
    }

    final void onWordClicked(ClickableSpan span) {
        CharSequence text = getText();
        if (!(text instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text;
        int start = spannable.getSpanStart(span);
        int end = spannable.getSpanEnd(span);
        if (start < 0 || end <= start) {
            return;
        }
        spannable.removeSpan(mark);
        spannable.setSpan(mark, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (listener != null) {
            listener.onWordSearched(spannable.subSequence(start, end).toString());
        }
    }

    /**
     * One tappable word; it looks like the rest of the text.
     */
    private class WordSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            onWordClicked(this);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    /**
     * Hears the words tapped.
     */
    public interface SearchQueryListener {
        void onWordSearched(String word);
    }
}
