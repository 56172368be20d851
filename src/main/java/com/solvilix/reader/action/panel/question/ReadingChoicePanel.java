/*
 * Answer panel for a reading-choice question. Each option becomes a full-width row in a vertical
 * container, and a click on any row reports the question id and the clicked option id to the
 * answer listener through ReadingChoiceListener. showAnswers rebinds every row to its option by
 * position with the flag false.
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
 * 选词问题面板
 */
public class ReadingChoicePanel extends QuestionPanel {

    /**
     * Package-visible so ReadingChoiceListener can read it; null means clicks are dropped.
     */
    BasePanel.OnAnswerListener listener;

    private LinearLayout choiceContainer; // 选项容器
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public ReadingChoicePanel(Context context,
                              BasePanel.OnAnswerListener listener) {
        super(context, listener);

        this.listener = listener;

        // 容器
        if (getView() != null) {
            // Found once here; renderOptions adds rows to it later, through setQuestion.
            choiceContainer = (LinearLayout) getView().findViewById(R.id.apq_reading_choice_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_reading_choice;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question != null) {
            List<Option> options = question.getOptions();
            for (int i = 0; i < options.size(); i++) {
                Option o = options.get(i);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );

                // Mode 33, as in the analysis panels; each row gets its own listener holding this
                // panel.
                OptionItem optionItem = new OptionItem(context, choiceContainer, params, 33);
                optionItem.bind(o);
                optionItem.setListener(new ReadingChoiceListener(this));
                optionPanels.add(optionItem);
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            int i = 0;
            for (Option o : getQuestion().getOptions()) {
                // More options than rows would throw, so the option list must be the one that was
                // rendered.
                optionPanels.get(i++).bindWithAnswer(o, false);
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
