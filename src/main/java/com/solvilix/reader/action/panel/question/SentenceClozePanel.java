/*
 * Answer panel for a sentence-cloze question set. The option items are built once, from the first
 * question only, as full-width rows in a vertical list, and each click is reported to the answer
 * listener through SentenceClozeListener. showAnswers then checks the questions in order to find
 * which one picked each position.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.reader.action.panel.OptionItem;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 句子填空问题面板
 */
public class SentenceClozePanel extends QuestionSetPanel {

    /**
     * Package-visible so SentenceClozeListener can reach it; null means clicks are dropped.
     */
    BasePanel.OnAnswerListener listener;

    private LinearLayout optionContainer;
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public SentenceClozePanel(Context context,
                              BasePanel.OnAnswerListener listener) {
        super(context, listener);

        this.listener = listener;

        // 布局
        if (getView() != null) {
            optionContainer = (LinearLayout) getView().findViewById(R.id.apq_sentence_cloze_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_sentence_cloze;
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

                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    // Every later question reuses these rows, so their count is fixed by the first
                    // question's options.
                    OptionItem item = new OptionItem(context, optionContainer, params, 33);
                    item.bind(o);
                    item.setListener(new SentenceClozeListener(this));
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
                    // leaving row i bound to it; if none picked it, the last question's option
                    // stays. Example: with four questions where only the third picks i, row i is
                    // bound three times and then the loop stops.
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
