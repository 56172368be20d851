/*
 * Shows an insert-text question as a two-column grid of option items that can be tapped.
 * renderOptions builds one OptionItem per option into the grid and gives each an
 * InsertTextOptionListener, which forwards the pick to the stored answer listener. showAnswers
 * later rebinds the same items in option order, and applyTheme refreshes them.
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

public class InsertTextAnswerPanel extends QuestionPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();
    /**
     * Package-private so InsertTextOptionListener can read it; when it is null, taps are ignored.
     */
    BasePanel.OnAnswerListener listener;

    private GridLayout optionContainer;

    public InsertTextAnswerPanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);
        this.listener = listener;
        View contentView = getView();
        // The grid lookup is skipped when there is no view, which leaves optionContainer null.
        if (contentView != null) {
            optionContainer = (GridLayout) contentView.findViewById(R.id.apq_insert_text_option_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_insert_text;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question == null) {
            return;
        }
        List<Option> options = question.getOptions();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Option i goes to row i/2 and column i%2, with column weight 1 so both columns share
            // spare width; five options fill rows 0,0,1,1,2 and columns 0,1,0,1,0.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 2), GridLayout.spec(i % 2, 1f));
            OptionItem optionItem = new OptionItem(context, optionContainer, params,
                    33);
            optionItem.bind(option);
            optionItem.setListener(new InsertTextOptionListener(this));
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
            // Items are matched to options by position, so this relies on the order in which
            // renderOptions added them.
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
