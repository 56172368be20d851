/*
 * Analysis view for a banked-cloze question that shows only the correct option. renderOptions
 * builds an option item for each option marked as the answer, and showAnswers binds those answer
 * options to the kept item with the flag true. The item is created with the whole panel view as
 * its parent rather than with a separate container.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.action.panel.OptionItem;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.List;

/**
 * 选词填空分析面板
 */
public class BankedClozeAnalysisPanel extends AnalysisPanel {

    /**
     * Holds the item built for the last answer option seen, and stays null until renderOptions
     * meets an answer.
     */
    private OptionItem optionPanel;

    public BankedClozeAnalysisPanel(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_banked_cloze_anls;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question != null) {
            // 构建选项
            List<Option> options = question.getOptions();
            for (Option o : options) {
                if (o.isAnswer()) { // 只构建正确答案
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    );

                    // If several options are answers, this field ends up holding the item built
                    // for the last one.
                    OptionItem item = new OptionItem(context, (ViewGroup) getView(), params, 33);
                    item.bind(o);
                    optionPanel = item;
                }
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            for (Option o : getQuestion().getOptions()) {
                if (o.isAnswer()) { // 只显示正确答案
                    // Each answer option is bound in turn to the same single item.
                    optionPanel.bindWithAnswer(o, true);
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (getView() != null) {
            ((TextView) getView().findViewById(R.id.apq_right_answer_text)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_green)
            );
            // This relies on renderOptions having set optionPanel before applyTheme is called.
            optionPanel.refresh();
        }
    }
}
