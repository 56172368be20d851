/*
 * Passes each span and line added during page layout straight to the ArticleLayout's
 * onElementAdded and onLineAdded, where subclasses such as AnswerableArticleView collect their
 * blanks.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;

class PageEventBridge implements PageLayout.LayoutListener{

    final ArticleLayout articleLayout;

    PageEventBridge(ArticleLayout layout) {
        this.articleLayout = layout;
    }

    @Override
    public void onSpanAdded(LayoutElement span) {
        articleLayout.onElementAdded(span);
    }

    @Override
    public void onLineAdded(LayoutLine line) {
        articleLayout.onLineAdded(line);
    }
}
