/*
 * When one article page gains focus, keeps the selection to that page. Every other page view drops
 * focus and redraws, and the text elements of every other page layout are reset.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.render.TextLayout;
import com.solvilix.reader.view.ArticlePagesView;

class ExtensiveReadingFocusListener implements ArticlePagesView.FocusChangeListener {
    final ExtensiveReadingActivity activity;

    ExtensiveReadingFocusListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(ArticlePagesView page) {
        // 一次只允许一个选择高亮
        for (ArticlePagesView pv : activity.pageViews) {
            if (pv != page) {
                pv.clearFocus();
                pv.invalidate();
            }
        }
        // The focused view's position indexes the pages list, so layouts and views are matched by
        // index.
        int pos = page.getPos();
        for (int i = 0; i < activity.pages.size(); i++) {
            TextLayout layout = activity.pages.get(i);
            if (i != pos) {
                for (LayoutElement span : layout.spans) {
                    // Only TextElement spans are reset; other element types are left as they are.
                    if (span instanceof TextElement) {
                        ((TextElement)span).reset();
                    }
                }
            }
        }
    }
}
