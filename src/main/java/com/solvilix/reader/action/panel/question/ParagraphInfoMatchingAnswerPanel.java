/*
 * Shows a paragraph-matching question as a three-column grid of paragraph choices that can be
 * tapped. renderOptions builds one OptionItem per option, sets its text to a fixed prefix plus the
 * option code, and attaches a ParagraphInfoMatchingOptionListener that reports the pick through
 * the stored answer listener. showAnswers rebinds the items by position with the flag false.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.support.v7.widget.GridLayout;
import android.view.View;

import com.solvilix.reader.action.panel.OptionItem;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class ParagraphInfoMatchingAnswerPanel extends QuestionPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();
    /**
     * Package-private for ParagraphInfoMatchingOptionListener; a null value turns off answer
     * reporting.
     */
    BasePanel.OnAnswerListener listener;

    private GridLayout optionContainer;

    public ParagraphInfoMatchingAnswerPanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);
        this.listener = listener;
        View contentView = getView();
        if (contentView != null) {
            optionContainer = (GridLayout) contentView.findViewById(R.id.apq_paragraph_info_matching_option_container);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_paragraph_info_matching;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question == null) {
            return;
        }
        if (question == null) {
            return;
        }
        List<Option> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Three columns: option i sits at row i/3 and column i%3, so index 4 is row 1, column
            // 1, and index 6 starts row 2.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3), GridLayout.spec(i % 3, 1f));
            OptionItem optionItem = new OptionItem(context, optionContainer, params,
                    35);
            optionItem.bind(option);
            // Runs after bind, so the prefixed code is the last content set on the item.
            optionItem.setContent("段落" + option.getCode());
            optionItem.setListener(new ParagraphInfoMatchingOptionListener(this));
            optionPanels.add(optionItem);
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() == null) {
            return;
        }
        int i = 0;
        for (Option option : getQuestion().getOptions()) {
            // Pairs options with items by index.
            optionPanels.get(i).bindWithAnswer(option, false);
            i++;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        for (int i = 0; i < optionPanels.size(); i++) {
            optionPanels.get(i).refresh();
        }
    }

}
