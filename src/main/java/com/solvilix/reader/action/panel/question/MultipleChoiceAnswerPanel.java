/*
 * Shows a multiple-choice question as a vertical list of full-width option items that can be
 * tapped. renderOptions adds one OptionItem per option to the linear container and gives each a
 * MultipleChoiceOptionListener, which reports the chosen option through the stored answer
 * listener. showAnswers rebinds the items by position with the flag false, and applyTheme
 * refreshes them all.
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

public class MultipleChoiceAnswerPanel extends QuestionPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();
    /**
     * Read by MultipleChoiceOptionListener, so it is package-private; a null listener makes taps
     * do nothing.
     */
    BasePanel.OnAnswerListener listener;

    private LinearLayout optionContainer;

    public MultipleChoiceAnswerPanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);
        this.listener = listener;
        View contentView = getView();
        if (contentView != null) {
            optionContainer = (LinearLayout) contentView.findViewById(R.id.apq_multiple_choice_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_multiple_choice;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question == null) {
            return;
        }
        List<Option> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Each item spans the container's width and takes the height of its content, so the
            // options stack one per row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            OptionItem optionItem = new OptionItem(context, optionContainer, params,
                    34);
            optionItem.bind(option);
            optionItem.setListener(new MultipleChoiceOptionListener(this));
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
            // Index i follows option order, which matches the order in which items were added
            // during rendering.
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
