/*
 * Renders a ParagraphTitleChoice question for review as a list of full-width option items with no
 * tap handling. renderOptions empties the item list and the container before building new items,
 * so rendering again replaces the items instead of adding to them. showAnswers rebinds them with
 * the flag true, and applyTheme refreshes them.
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

public class ParagraphTitleChoicePanel extends AnalysisPanel {

    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    private LinearLayout optionContainer;

    public ParagraphTitleChoicePanel(Context context) {
        super(context);
        View contentView = getView();
        if (contentView != null) {
            // Null when there is no view; renderOptions then skips removeAllViews.
            optionContainer = (LinearLayout) contentView.findViewById(R.id.apq_paragraph_title_choice_container);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_paragraph_title_choice_anls;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question == null) {
            return;
        }
        List<Option> options = question.getOptions();
        // Both resets go together, because the index pairing in showAnswers expects optionPanels
        // to hold exactly this question's items.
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
            // With N options, items 0 to N-1 are rebound in the same order they were built.
            optionPanels.get(i).bindWithAnswer(option, true);
            i++;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Refreshes only the items from the last render.
        for (int i = 0; i < optionPanels.size(); i++) {
            optionPanels.get(i).refresh();
        }
    }

}
