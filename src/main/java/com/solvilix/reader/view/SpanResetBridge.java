/*
 * Passes each span reset from a ReaderTextView to ArticleLayout.resetElementStyle, which removes
 * the highlight only from elements of exactly class TextElement.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.TextElement;

class SpanResetBridge implements ReaderTextView.SpanResetListener {
    final ArticleLayout owner;
    SpanResetBridge(ArticleLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanReset(TextElement elem) {
        owner.resetElementStyle(elem);
    }
}
