/*
 * Answer panel for a single cloze question. Options are laid out two to a row, and each item
 * forwards clicks through ClozeListener to the answer listener. showAnswers rebinds every item to
 * its option by position with the flag false, where the analysis panels pass true.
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
 * 选词问题面板
 */
public class ClozePanel extends QuestionPanel {

    /**
     * Package-visible for ClozeListener; a null listener makes clicks do nothing.
     */
    BasePanel.OnAnswerListener listener;

    private GridLayout container;
    private ArrayList<OptionItem> optionPanels = new ArrayList<>();

    public ClozePanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);

        this.listener = listener;

        // 布局
        if (getView() != null) {
            // Must be found here, before setQuestion is called, because renderOptions adds the
            // items to it.
            container = (GridLayout) getView().findViewById(R.id.apq_cloze_option_container);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_cloze;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {
        if (question != null) {
            // 构建选项
            List<Option> options = question.getOptions();
            // The grid position comes from the index: option 2 goes to row 2/2 = 1, column 2%2 =
            // 0.
            for (int i = 0; i < options.size(); i++) {
                Option o = options.get(i);

                // 选项布局参数
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(i / 2),
                        GridLayout.spec(i % 2, 1.0F)
                );

                OptionItem item = new OptionItem(context, container, params, 33);
                item.bind(o);
                item.setListener(new ClozeListener(this));
                optionPanels.add(item);
            }
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestion() != null) {
            int i = 0;
            for (Option o : getQuestion().getOptions()) {
                // Relies on the option list still matching the built items one to one, in the same
                // order.
                optionPanels.get(i++).bindWithAnswer(o, false); // 刷选项内容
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
