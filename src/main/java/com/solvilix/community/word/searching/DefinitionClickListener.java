/*
 * Forwards a tap to the holder's listener, taking the Collins.Definition from the tapped view's
 * tag; nothing is sent when the tag or the listener is null.
 */
package com.solvilix.community.word.searching;

import android.view.View;

import com.solvilix.community.model.Collins;

class DefinitionClickListener implements View.OnClickListener {
    final SearchResultHolder holder;

    DefinitionClickListener(SearchResultHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Collins.Definition definition = (Collins.Definition) v.getTag();
        if (definition != null && holder.listener != null) {
            holder.listener.onCollinsDefinitionClick(definition);
        }
    }
}
