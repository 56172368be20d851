/*
 * Shows a ParagraphTitleChoice question as a vertical list of full-width option items that can be
 * tapped. renderOptions first clears the item list and the container, then builds and binds one
 * OptionItem per option with a ParagraphTitleChoiceOptionListener that reports taps through the
 * stored answer listener. showAnswers rebinds the items by index with the flag false.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.reader.action.panel.OptionItem;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

public class ParagraphTitleChoiceAnswerPanel extends QuestionPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();
    /**
     * Package-private for ParagraphTitleChoiceOptionListener; when it is null, taps are not
     * reported.
     */
    BasePanel.OnAnswerListener listener;

    private LinearLayout optionContainer;

    public ParagraphTitleChoiceAnswerPanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);
        this.listener = listener;
        View contentView = getView();
        if (contentView != null) {
            optionContainer = (LinearLayout) contentView.findViewById(R.id.apq_paragraph_title_choice_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_paragraph_title_choice;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question == null) {
            return;
        }
        List<Option> options = question.getOptions();
        // Clearing both the list and the container lets renderOptions run again for a new question
        // without stacking the old items above the new ones or leaving stale entries in
        // optionPanels.
        optionPanels.clear();
        if (optionContainer != null) {
            optionContainer.removeAllViews();
        }
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            OptionItem optionItem = new OptionItem(context, optionContainer, params,
                    33);
            optionItem.bind(option);
            optionItem.setListener(new ParagraphTitleChoiceOptionListener(this));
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
            // optionPanels.get(i) matches the i-th option because the list was rebuilt in option
            // order.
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
