/*
 * An ActionPanel that fills only the drag bar, using the search drag layout; its content getter
 * returns -1, so the base constructor leaves the content slot empty.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;

import com.solvilix.reader.action.panel.ActionPanel;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 跟拖动有关的附加面板
 */
public class SearchDragPanel extends ActionPanel {

    public SearchDragPanel(Context context) {
        super(context);
    }

    @Override
    protected int getDragLayoutId() {
        return R.layout.layout_action_panel_search_drag;
    }

    @Override
    protected int getContentLayoutId() {
        // no content layout
        return -1;
    }
}
