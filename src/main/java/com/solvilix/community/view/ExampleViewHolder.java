/*
 * Fills the three text views of an example row from an Example: the sentence, with its
 * vocab-tagged words either coloured or untagged, plus an optional translation line and source
 * line that are hidden when turned off or blank.
 */
package com.solvilix.community.view;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Example;
import com.solvilix.util.ThemeHelper;

import org.apache.commons.lang.StringUtils;

/**
 * Shows one example sentence in a view inflated from biz_layout_example.
 */
public class ExampleViewHolder {

    private final TextView contentView;
    private final TextView translationView;
    private final TextView sourceView;

    public ExampleViewHolder(View itemView) {
        contentView = (TextView) itemView.findViewById(R.id.example_content);
        translationView = (TextView) itemView.findViewById(R.id.example_translation);
        sourceView = (TextView) itemView.findViewById(R.id.example_source);
    }

    /**
     * highlightVocab colours the word wrapped in vocab tags, otherwise the tags are just dropped.
     * showTranslation and showSource show those lines when they are not blank.
     */
    public void bind(Example example, boolean highlightVocab, boolean showTranslation,
                     boolean showSource) {
        // trimToEmpty turns a null content into an empty string, so the replacements below never
        // see null.
        String content = StringUtils.trimToEmpty(example.content);
        if (highlightVocab) {
            int color = ThemeHelper.getDayNightColor(contentView.getContext(),
                    R.color.biz_collins_highlight_text_color);
            // Masking drops the alpha byte and %06x pads to six hex digits, so 0xFF00A0FF becomes
            // #00a0ff, the form a font colour takes.
            String hex = "#" + String.format("%06x", color & 0xffffff);
            // The lazy group makes each vocab pair its own font span, so two tagged words are
            // coloured separately instead of everything between them.
            content = content.replaceAll("<vocab>(.*?)</vocab>", "<font color=\"" + hex + "\">$1</font>");
            contentView.setText(Html.fromHtml(content));
        } else {
            // Here the text is set as plain text, so only the vocab tags are removed and any other
            // markup shows as written.
            contentView.setText(content.replaceAll("</?vocab>", ""));
        }

        if (showTranslation && StringUtils.isNotBlank(example.translation)) {
            translationView.setText(StringUtils.trim(example.translation));
            translationView.setVisibility(View.VISIBLE);
        } else {
            translationView.setVisibility(View.GONE);
        }

        if (showSource && StringUtils.isNotBlank(example.source)) {
            sourceView.setText("—— " + StringUtils.trim(example.source));
            sourceView.setVisibility(View.VISIBLE);
        } else {
            sourceView.setVisibility(View.GONE);
        }
    }
}
