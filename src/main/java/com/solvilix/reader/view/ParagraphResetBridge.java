/*
 * Passes each paragraph reset from a ReaderTextView to the owning ArticleLayout's onParagraphReset
 * hook; createPageView installs one for each view.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.PageLayout;

class ParagraphResetBridge implements ReaderTextView.ParagraphResetListener {
    final ArticleLayout owner;
    ParagraphResetBridge(ArticleLayout owner) {
        this.owner = owner;
    }

    @Override
    public void onParagraphReset(PageLayout pageLayout) {
        owner.onParagraphReset(pageLayout);
    }
}
