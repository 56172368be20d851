/*
 * Renders an insert-text question for review, using the same two-column grid of option items as
 * the answer panel but with no click listeners. showAnswers rebinds each item to its option with
 * the flag true, where the answer panel passes false, and applyTheme refreshes every item.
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

public class InsertTextPanel extends AnalysisPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    private GridLayout optionContainer;

    public InsertTextPanel(Context context) {
        super(context);
        View contentView = getView();
        if (contentView != null) {
            // Left null when there is no view; renderOptions still passes it to each OptionItem.
            optionContainer = (GridLayout) contentView.findViewById(R.id.apq_insert_text_option_container);
        }
    }

    @Override
    protected int getContentLayoutId() {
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
            // Row i/2 and column i%2, so option index 3 lands in row 1, column 1.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 2), GridLayout.spec(i % 2, 1f));
            OptionItem optionItem = new OptionItem(context, optionContainer, params,
                    33);
            optionItem.bind(option);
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
            // Pairs each option with the item that renderOptions built at the same index.
            optionPanels.get(i).bindWithAnswer(option, true);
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
