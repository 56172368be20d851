/*
 * Turns a click on a banked-cloze option item into an onAnswer call that carries the panel, the
 * panel's question id and the clicked option's id. Nothing is sent while the panel has no
 * listener.
 */
package com.solvilix.reader.action.panel.question;

import com.solvilix.reader.action.panel.OptionItem;

class BankedClozeListener implements OptionItem.OptionClickListener {

    final BankedClozePanel panel;

    BankedClozeListener(BankedClozePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onOptionClick(OptionItem optionPanel) {
        if (panel.listener != null) {
            panel.listener.onAnswer(
                    panel,
                    panel.getQuestion().getId(),
                    optionPanel.getOption().getId()); // 通知
        }
    }
}
