/*
 * Shows the review of a paragraph-ordering exercise: a sorting layout holding what went into each
 * slot, plus an optional full-text block that can be collapsed. bindQuestions, called from
 * QuestionSetPanel.setQuestions, turns each question into markers. Fixed questions yield their
 * correct option, answered questions yield the user's pick, and wrong picks also add the correct
 * option to a second list. setFullText fills or hides the text block, and FullTextToggleListener
 * flips fullTextExpanded to show or collapse it.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.action.panel.APQParagraphSortingAnlsLayout;
import com.solvilix.reader.action.panel.OptionMarker;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ParagraphSortingAnlsPanel extends QuestionSetPanel {

    private APQParagraphSortingAnlsLayout sortingLayout;

    private LinearLayout fullTextContainer;

    /**
     * Package-private, like the toggle button and the flag below, so that FullTextToggleListener
     * can change them.
     */
    TextView fullTextContent;

    TextView fullTextToggleButton;

    /**
     * Starts false; the toggle listener inverts it on each click.
     */
    boolean fullTextExpanded = false;

    public ParagraphSortingAnlsPanel(Context context) {
        super(context, null);
        View contentView = getView();
        if (contentView != null) {
            sortingLayout = (APQParagraphSortingAnlsLayout) contentView.findViewById(R.id.paragraph_sorting_anls_layout);
            fullTextContainer = (LinearLayout) contentView.findViewById(R.id.paragraph_sorting_anls_full_text_container);
            fullTextContent = (TextView) contentView.findViewById(R.id.paragraph_sorting_anls_full_text_content);
            fullTextToggleButton = (TextView) contentView.findViewById(R.id.paragraph_sorting_anls_full_text_show_btn);
            // Attaches the toggle once, at construction; the listener reads and writes this
            // panel's fields.
            fullTextToggleButton.setOnClickListener(new FullTextToggleListener(this));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_paragraph_sorting_anls;
    }

    @Override
    protected void bindQuestions(List<PanelQuestion> questions) {
        if (questions == null) {
            return;
        }
        List<OptionMarker> sortedItems = new ArrayList<>();
        List<OptionMarker> unsortedItems = new ArrayList<>();
        for (PanelQuestion question : questions) {
            // A fake question's slot shows the option whose code equals its answer code; if no
            // option matches, the slot gets no marker and later markers move one place earlier.
            if (question.isFake()) {
                Option correctOption = null;
                for (Option option : question.getOptions()) {
                    if (StringUtils.equals(option.getCode(), question.getAnswerCode())) {
                        correctOption = option;
                        break;
                    }
                }
                if (correctOption != null) {
                    OptionMarker marker = new OptionMarker(context, correctOption,
                            34);
                    sortedItems.add(marker);
                }
            } else {
                Option realAnswer = null;
                Option userAnswer = null;
                // stops as soon as both the correct and the chosen option are known
                for (Option option : question.getOptions()) {
                    if (option.isAnswer()) {
                        realAnswer = option;
                        if (userAnswer != null) {
                            break;
                        }
                    }
                    if (option.isUserOption()) {
                        userAnswer = option;
                        if (realAnswer != null) {
                            break;
                        }
                    }
                }
                // When no option was chosen, a placeholder Option with the question id and empty
                // strings keeps the slot filled, so the sorted list stays aligned with the
                // questions.
                if (userAnswer == null) {
                    userAnswer = new Option(question.getId(), StringUtils.EMPTY,
                            StringUtils.EMPTY, false);
                }
                OptionMarker marker = new OptionMarker(context, question.getId(), userAnswer,
                        36);
                sortedItems.add(marker);
                // A correction goes to the second list only when the pick is not flagged as the
                // answer and a correct option exists. For example, fake C, then Q1 picked A with B
                // correct, then Q2 picked D correctly, give sorted [C, A, D] and unsorted [B].
                if (!userAnswer.isAnswer() && realAnswer != null) {
                    OptionMarker marker1 = new OptionMarker(context, question.getId(), realAnswer,
                            37);
                    unsortedItems.add(marker1);
                }
            }
        }
        // Each bind passes newly built lists, so markers from earlier binds are not reused.
        sortingLayout.setItems(sortedItems, unsortedItems);
    }

    @Override
    public void showAnswers() {
        if (getQuestions() == null) {
            return;
        }
    }

    /**
     * Blank text, including null or whitespace only, hides the whole block; otherwise the block is
     * shown and the content is replaced, and fullTextExpanded is left as it was.
     */
    public void setFullText(String text) {
        if (StringUtils.isBlank(text)) {
            fullTextContainer.setVisibility(View.GONE);
        } else {
            fullTextContainer.setVisibility(View.VISIBLE);
            fullTextContent.setText(text);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        View contentView = getView();
        if (contentView != null) {
            TextView hintView = (TextView) contentView.findViewById(R.id.paragraph_sorting_anls_full_text);
            hintView.setTextColor(ThemeUtils.getColor(context, R.color.reader_green));
            TextView showButn = (TextView) contentView.findViewById(R.id.paragraph_sorting_anls_full_text_show_btn);
            showButn.setTextColor(ThemeUtils.getColor(context, R.color.reader_green));
            TextView contentView2 = (TextView) contentView.findViewById(R.id.paragraph_sorting_anls_full_text_content);
            contentView2.setTextColor(ThemeUtils.getColor(context, R.color.reader_action_panel_text_color));
            // Invalidate schedules a redraw of the sorting layout after the text colours change.
            sortingLayout.invalidate();
        }
    }

}
