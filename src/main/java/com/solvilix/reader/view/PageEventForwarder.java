/*
 * Forwards page layout events for spans and lines to the given ArticleLayout, doing the same work
 * as PageEventBridge.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;

class PageEventForwarder implements PageLayout.LayoutListener {
  final ArticleLayout view;

  PageEventForwarder(ArticleLayout view) {
    this.view = view;
  }

  @Override
  public void onSpanAdded(LayoutElement span) {
    view.onElementAdded(span);
  }

  @Override
  public void onLineAdded(LayoutLine line) {
    view.onLineAdded(line);
  }
}
