/*
 * Analysis view for a sentence-cloze question that shows only the correct option. renderOptions
 * builds an item for each option marked as the answer, parented to the whole panel view, and
 * showAnswers binds those answer options to the kept item with the flag true. applyTheme colours
 * the right-answer label and refreshes that item.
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
 * 句子填空分析面板
 */
public class SentenceClozeAnalysisPanel extends AnalysisPanel {

    /**
     * Holds the item built for the last answer option seen, and stays null until renderOptions
     * meets an answer.
     */
    private OptionItem answerOption;

    public SentenceClozeAnalysisPanel(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_sentence_cloze_anls;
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

                    // With several answer options, this field ends up holding the item built for
                    // the last one.
                    OptionItem item = new OptionItem(context, (ViewGroup) getView(), params, 33);
                    item.bind(o);
                    answerOption = item;
                }
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            for (Option o : getQuestion().getOptions()) {
                if (o.isAnswer()) { // 只显示正确答案
                    // Each answer option is bound in turn to this single item.
                    answerOption.bindWithAnswer(o, true);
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
            // This relies on renderOptions having set answerOption before applyTheme is called.
            answerOption.refresh();
        }
    }
}
