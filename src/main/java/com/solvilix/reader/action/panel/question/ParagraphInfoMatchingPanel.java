/*
 * Reviews a paragraph-matching question with two text views instead of option items: one shows the
 * correct paragraph and the other shows the user's choice. renderOptions does nothing. showAnswers
 * scans the options and writes a fixed prefix plus the code of each option marked as the answer or
 * as chosen.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

public class ParagraphInfoMatchingPanel extends AnalysisPanel {

    /**
     * Both views stay null if there was no view, and showAnswers checks for that before writing.
     */
    private TextView matchingAnswerView;

    private TextView matchingUserAnswerView;

    public ParagraphInfoMatchingPanel(Context context) {
        super(context);
        View contentView = getView();
        if (contentView != null) {
            matchingAnswerView = (TextView) contentView.findViewById(R.id.apq_paragraph_info_matching_answer);
            matchingUserAnswerView = (TextView) contentView.findViewById(R.id.apq_paragraph_info_matching_user_answer);
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_apq_paragraph_info_matching_anls;
    }

    @Override
    protected void renderOptions(PanelQuestion question) {

    }

    @Override
    public void showAnswers() {
        if (getQuestion() == null) {
            return;
        }
        for (Option option : getQuestion().getOptions()) {
            // If several options carry a flag, the last one scanned wins; if no option is marked
            // as chosen, the user view keeps its earlier text.
            if (option.isAnswer() && matchingAnswerView != null) {
                matchingAnswerView.setText("段落" + option.getCode());
            }
            if (option.isUserOption() && matchingUserAnswerView != null) {
                matchingUserAnswerView.setText("段落" + option.getCode());
            }
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        View contentView = getView();
        if (contentView != null) {
            TextView rightAnswerText = (TextView) contentView.findViewById(R.id.apq_right_answer_text);
            // The colours are read again through ThemeUtils on every call.
            rightAnswerText.setTextColor(ThemeUtils.getColor(context, R.color.reader_green));
            TextView answer = (TextView) contentView.findViewById(R.id.apq_paragraph_info_matching_answer);
            answer.setTextColor(ThemeUtils.getColor(context, R.color.reader_action_panel_text_color));
        }
    }

}
