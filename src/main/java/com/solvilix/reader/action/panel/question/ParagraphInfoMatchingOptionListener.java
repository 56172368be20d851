/*
 * Reports a tap on a paragraph choice to the matching answer panel's listener, passing the panel,
 * the current question id and the tapped option id; without a listener nothing happens.
 */
package com.solvilix.reader.action.panel.question;

import com.solvilix.reader.action.panel.OptionItem;

class ParagraphInfoMatchingOptionListener implements OptionItem.OptionClickListener {
    final ParagraphInfoMatchingAnswerPanel panel;

    ParagraphInfoMatchingOptionListener(ParagraphInfoMatchingAnswerPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onOptionClick(OptionItem optionItem) {
        if (panel.listener != null) {
            panel.listener.onAnswer(panel, panel.getQuestion().getId(),
                    optionItem.getOption().getId());
        }
    }
}
