/*
 * Builds a reader panel from one shared frame layout. The constructor inflates the frame, finds
 * its drag-bar slot and its content slot, and fills each slot with the layout id a subclass
 * returns, skipping a slot whose id is -1. Callers take the built view from getPanelView and call
 * applyTheme to colour it.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

/**
 * 跟阅读界面Action等交互的面板
 */
public abstract class ActionPanel {

    protected Context context;

    private LinearLayout panelView;
    private FrameLayout dragContainer, contentContainer; // 拖动条和内容容器

    public ActionPanel(Context context) {
        this.context = context;
        // Inflated with no parent, so the frame stays detached until a caller adds getPanelView to
        // a view tree.
        panelView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_action_panel, null);
        dragContainer = (FrameLayout) panelView.findViewById(R.id.action_panel_drag_container); // 拖动条
        contentContainer = (FrameLayout) panelView.findViewById(R.id.action_panel_content_container); // 内容

        // 拖动条添加布局
        int dragResId = getDragLayoutId();
        // Both abstract getters run inside this constructor, before any subclass field
        // initializers, so they must return constants rather than read subclass state.
        if (dragResId != -1) {
            LayoutInflater.from(context).inflate(dragResId, dragContainer, true);
        }

        // 内容添加布局
        int contentResId = getContentLayoutId();
        if (contentResId != -1) {
            LayoutInflater.from(context).inflate(contentResId, contentContainer, true);
        }
    }

    public final View getPanelView() {
        return panelView;
    }

    public final View getDragContainer() {
        return dragContainer;
    }

    public void applyTheme() {
        if (getPanelView() != null) {
            dragContainer.setBackgroundColor(
                    ThemeUtils.getColor(context, R.color.reader_green)
            );
            // The scroll view is looked up in the whole frame, so the shared frame layout must
            // contain this id.
            panelView.findViewById(R.id.action_panel_content_scroll).setBackgroundColor(
                    ThemeUtils.getColor(context, R.color.reader_bg_dark)
            );
        }
    }

    protected abstract int getDragLayoutId();

    protected abstract int getContentLayoutId();

}
