/*
 * Analysis view for a reading-choice question that lists every option in a vertical column, each
 * row full width and as tall as its content. renderOptions builds one item per option, and
 * showAnswers binds each option back to the item at the same position with the flag true.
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
 * 选词问题分析面板
 */
public class ReadingChoiceAnalysisPanel extends AnalysisPanel {

    /**
     * Found after super returns, because the content layout holding it is inflated by
     * AnalysisPanel's constructor.
     */
    private LinearLayout choiceContainer; // 选项容器
    /**
     * Filled only by renderOptions; its initializer runs after the superclass constructor, so
     * nothing may add to it during construction.
     */
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public ReadingChoiceAnalysisPanel(Context context) {
        super(context);

        if (getView() != null) {
            choiceContainer = (LinearLayout) getView().findViewById(R.id.apq_reading_choice_container);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_reading_choice_anls;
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

                OptionItem optionItem = new OptionItem(context, choiceContainer, params, 33);
                optionItem.bind(o);
                optionPanels.add(optionItem);
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            int i = 0;
            for (Option o : getQuestion().getOptions()) {
                // Index i follows the option list, so that list must match the items built by
                // renderOptions in both order and size.
                optionPanels.get(i++).bindWithAnswer(o, true);
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();  // 公共样式

        for (int i = 0; i < optionPanels.size(); i++) {
            optionPanels.get(i).refresh();
        }
    }
}
