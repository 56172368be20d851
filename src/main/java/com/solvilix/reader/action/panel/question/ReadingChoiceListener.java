/*
 * Turns a click on a reading-choice option item into onAnswer with the panel, its question id and
 * the clicked option's id; nothing is sent while the panel has no listener.
 */
package com.solvilix.reader.action.panel.question;

import com.solvilix.reader.action.panel.OptionItem;

class ReadingChoiceListener implements OptionItem.OptionClickListener {

    final ReadingChoicePanel panel;

    ReadingChoiceListener(ReadingChoicePanel panel) {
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
