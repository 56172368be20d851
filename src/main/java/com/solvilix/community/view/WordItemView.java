/*
 * Inflates the example layout into this vertical LinearLayout and binds an Example to it: the
 * sentence goes into a WordSearchingView whose words are made clickable, and the translation goes
 * into a TextView that is hidden when there is none. getSearchingView exposes the sentence view to
 * the screen that hosts it.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Example;
import com.solvilix.community.word.searching.WordSearchingView;

import org.apache.commons.lang.StringUtils;

/**
 * One example sentence on the word screen; its words can be tapped to look them up.
 */
public class WordItemView extends LinearLayout {

    private final WordSearchingView searchingView;
    private final TextView translationView;

    public WordItemView(Context context) {
        this(context, null);
    }

    public WordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.biz_layout_word_item, this, true);
        searchingView = (WordSearchingView) findViewById(R.id.word_item_sentence);
        translationView = (TextView) findViewById(R.id.word_item_translation);
        searchingView.setWordClickable(true);
    }

    public WordSearchingView getSearchingView() {
        return searchingView;
    }

    /**
     * The sentence without its vocab tags, and its translation when there is one.
     */
    public void bind(Example example) {
        // trimToEmpty turns a null sentence into "", and the regex removes both opening and
        // closing vocab tags; for example, " a <vocab>word</vocab> here " becomes "a word here".
        searchingView.setContent(StringUtils.trimToEmpty(example.content).replaceAll("</?vocab>", ""));
        // A null, empty or whitespace-only translation hides the view, so a recycled item never
        // keeps showing an old translation.
        if (StringUtils.isNotBlank(example.translation)) {
            translationView.setText(StringUtils.trim(example.translation));
            translationView.setVisibility(View.VISIBLE);
        } else {
            translationView.setVisibility(View.GONE);
        }
    }
}
