/*
 * Analysis view for a cloze question that shows every option in a two-column grid. renderOptions
 * builds one item per option, and showAnswers binds each option again, by the same position, with
 * the flag true. applyTheme refreshes every item after the shared colours are set.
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
 * 选词问题分析面板
 */
public class ClozeAnalysisPanel extends AnalysisPanel {

    private GridLayout optionContainer;
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public ClozeAnalysisPanel(Context context) {
        super(context);

        // 查找布局
        if (getView() != null) {
            // Looked up after super returns, because AnalysisPanel's constructor is what inflates
            // the content layout holding this grid.
            optionContainer = (GridLayout) getView().findViewById(R.id.apq_cloze_option_container);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_cloze_anls;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question != null) {
            // 构建选项
            List<Option> options = question.getOptions();
            for (int i = 0; i < options.size(); i++) {
                // Options fill the grid row by row, two columns of equal weight: option 3 lands at
                // row 3/2 = 1, column 3%2 = 1.
                Option o = options.get(i);

                // 选项布局参数
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(i / 2),
                        GridLayout.spec(i % 2, 1.0F)
                );

                OptionItem item = new OptionItem(context, optionContainer, params, 33);
                item.bind(o);
                optionPanels.add(item);
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            int i = 0;
            for (Option o : getQuestion().getOptions()) {
                // Positions must match the order used in renderOptions; more options than built
                // items throws.
                optionPanels.get(i++).bindWithAnswer(o, true); // 刷选项内容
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
