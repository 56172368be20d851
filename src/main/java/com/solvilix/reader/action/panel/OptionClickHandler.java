/*
 * Click listener tied to one OptionItem, so a click on that item's row reaches its
 * OptionClickListener as the item itself; nothing happens while no listener is set.
 */
package com.solvilix.reader.action.panel;

import android.view.View;

/**
 * 为了onClick能够获取item的引用
 */
class OptionClickHandler implements View.OnClickListener {
    final OptionItem item;

    OptionClickHandler(OptionItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (item.listener != null) {
            item.listener.onOptionClick(item);
        }
    }
}
