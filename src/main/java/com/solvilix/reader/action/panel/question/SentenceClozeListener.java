/*
 * Turns a click on a sentence-cloze option item into onAnswer with the panel, its question id and
 * the clicked option's id; nothing is sent while the panel's listener is null.
 */
package com.solvilix.reader.action.panel.question;

import com.solvilix.reader.action.panel.OptionItem;

class SentenceClozeListener implements OptionItem.OptionClickListener {

    final SentenceClozePanel panel;

    SentenceClozeListener(SentenceClozePanel panel) {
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
