/*
 * Receives selection events from the page view of an ArticlePagesView and forwards them. Span and
 * paragraph changes first update the container's styling or page handling and are then reported to
 * its focus listener, so that listener sees the updated state. A selection that ends with nothing
 * changed goes to the nothing-change listener.
 */
package com.solvilix.reader.view;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.PageLayout;

import java.util.List;

class PageContainerListener implements ReaderTextView.SelectionListener {
  final ArticlePagesView view;

  PageContainerListener(ArticlePagesView view) {
    this.view = view;
  }

  @Override
  public void onSpansChanged(ReaderTextView textView, List<LayoutElement> spans) {
    view.styleElements(spans);
    if (view.focusListener != null) {
      view.focusListener.onFocusChange(view);
    }
  }

  @Override
  public void onParagraphsChanged(ReaderTextView textView, List<PageLayout> pages) {
    view.onPagesLaidOut(pages);
    if (view.focusListener != null) {
      view.focusListener.onFocusChange(view);
    }
  }

  @Override
  public void onSelectionEnded(ReaderTextView textView) {
    if (view.nothingChangeListener != null) view.nothingChangeListener.onNothingChange();
  }
}
