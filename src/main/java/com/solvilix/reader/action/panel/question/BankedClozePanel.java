/*
 * Answer panel for a banked-cloze question set. The option items are built once, from the first
 * question only, and laid out three to a row. Each click reports the clicked option to the answer
 * listener. showAnswers then walks the questions to find which one picked each position.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.support.v7.widget.GridLayout;

import com.solvilix.reader.action.panel.OptionItem;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选词填空问题面板
 */
public class BankedClozePanel extends QuestionSetPanel {

    BasePanel.OnAnswerListener listener;

    private GridLayout optionContainer;
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public BankedClozePanel(Context context,
                            BasePanel.OnAnswerListener listener) {
        super(context, listener);

        this.listener = listener;

        // 布局
        if (getView() != null) {
            optionContainer = (GridLayout) getView().findViewById(R.id.apq_banked_cloze_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_banked_cloze;
    }

    @Override
    protected void bindQuestions(List<PanelQuestion> questions) {
        if (questions != null) {
            // Only the first entry is read, so the list must hold at least one question; get(0) on
            // an empty list throws.
            PanelQuestion q = questions.get(0);
            if (q != null) {
                List<Option> options = q.getOptions();
                for (int i = 0; i < options.size(); i++) {
                    Option o = options.get(i);

                    // Three columns of equal weight: option 7 goes to row 7/3 = 2, column 7%3 = 1.
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                            GridLayout.spec(i / 3),
                            GridLayout.spec(i % 3, 1.0F)
                    );

                    OptionItem item = new OptionItem(context, optionContainer, params, 35);
                    item.bind(o);
                    item.setListener(new BankedClozeListener(this));
                    optionPanels.add(item);
                }
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestions() != null) {
            for (int i = 0; i < optionPanels.size(); i++) {
                OptionItem panel = optionPanels.get(i);  // option panel
                for (PanelQuestion question : getQuestions()) {
                    // Position i is read from every question, so each question must list at least
                    // as many options as the first, in the same order.
                    Option userOption = question.getOptions().get(i);
                    panel.bindWithAnswer(userOption, false);
                    // The loop stops at the first question whose option i is the user's pick,
                    // leaving item i bound to it; if no question picked it, the last question's
                    // option stays bound. Example: with three questions where only the second
                    // picks i, item i is bound twice and then the loop stops.
                    if (userOption.isUserOption()) {
                        break;
                    }
                }
            }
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
