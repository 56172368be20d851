/*
 * Forwards selection events from a ReaderTextView to its host ArticleView: span and paragraph
 * changes restyle content and clear focus on other text views, and an empty tap clears all focus
 * and notifies the host's nothing-change listener if one is set.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.PageLayout;

import java.util.List;

class ReaderViewCallback implements ReaderTextView.SelectionListener {
    final ArticleView host;

    ReaderViewCallback(ArticleView view) {
        this.host = view;
    }

    @Override
    public void onSpansChanged(ReaderTextView view, List<LayoutElement> list) {
        host.styleElements(list);
        host.clearOtherFocus(view);
    }

    @Override
    public void onParagraphsChanged(ReaderTextView view, List<PageLayout> list) {
        host.onPagesLaidOut(list);
        host.clearOtherFocus(view);
    }

    @Override
    public void onSelectionEnded(ReaderTextView view) {
        host.clearAllFocus();
        if (host.nothingListener != null) {
            host.nothingListener.onNothingChange();
        }
    }
}
