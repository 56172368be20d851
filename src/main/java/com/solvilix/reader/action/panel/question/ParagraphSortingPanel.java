/*
 * Lets the user order paragraphs by placing option markers into slots. bindQuestions rebuilds two
 * shared lists: sortedItems gets one marker per question, in question order, and unsortedItems
 * gets one marker per free option. It then hands both lists to the sorting layout and attaches a
 * ParagraphSortingListener, which maps a slot back to an id through getItemIdAt and reports the
 * move through the stored answer listener.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solvilix.reader.action.panel.APQParagraphSortingLayout;
import com.solvilix.reader.action.panel.OptionMarker;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ParagraphSortingPanel extends QuestionSetPanel {

    private APQParagraphSortingLayout sortingLayout;

    /**
     * The index in this list is the slot number used by getItemIdAt; only bindQuestions rewrites
     * it.
     */
    List<OptionMarker> sortedItems = new ArrayList<>();

    List<OptionMarker> unsortedItems = new ArrayList<>();

    BasePanel.OnAnswerListener listener;

    public ParagraphSortingPanel(Context context, BasePanel.OnAnswerListener listener) {
        super(context, listener);
        this.listener = listener;
        View contentView = getView();
        if (contentView != null) {
            sortingLayout = (APQParagraphSortingLayout) contentView.findViewById(R.id.paragraph_sorting_layout);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_apq_paragraph_sorting;
    }

    @Override
    protected void bindQuestions(List<PanelQuestion> questions) {
        if (questions == null) {
            return;
        }
        // Cleared first because these lists are fields that outlive each bind.
        sortedItems.clear();
        unsortedItems.clear();
        List<String> fakeAnswers = new ArrayList<>();
        for (PanelQuestion question : questions) {
            if (question.isFake()) {
                // Fake questions are filled in ahead of time: each is marked finished, its answer
                // code is remembered, and the matching option is placed in its slot.
                question.setIsFinished(true);
                fakeAnswers.add(question.getAnswerCode());
                for (Option option : question.getOptions()) {
                    if (StringUtils.equals(option.getCode(), question.getAnswerCode())) {
                        OptionMarker marker = new OptionMarker(context, option, 34);
                        sortedItems.add(marker);
                        break;
                    }
                }
            } else {
                // A real question starts unfinished, with a marker built from its id and sequence
                // instead of from an option.
                question.setIsFinished(false);
                OptionMarker marker = new OptionMarker(context, question.getId(), question.getSequence());
                sortedItems.add(marker);
            }
        }
        // The first question's options form the pool, so at least one question is needed; get(0)
        // throws on an empty list.
        List<Option> options = questions.get(0).getOptions();
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            // Options already used by fake questions are left out of the pool; options A to E with
            // fake answer C give unsorted markers A, B, D and E.
            if (!fakeAnswers.contains(option.getCode())) {
                OptionMarker marker = new OptionMarker(context, option, 33);
                unsortedItems.add(marker);
            }
        }
        sortingLayout.setItems(sortedItems, unsortedItems);
        sortingLayout.setOnOptionFixedListener(new ParagraphSortingListener(this));
    }

    // -1 when the slot is out of range
    long getItemIdAt(int slot) {
        if (slot >= 0 && slot < sortedItems.size()) {
            return sortedItems.get(slot).getId();
        } else {
            return -1L;
        }
    }

    @Override
    public void showAnswers() {
        if (getQuestions() == null) {
            return;
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        View contentView = getView();
        if (contentView != null) {
            TextView titleView = (TextView) contentView.findViewById(R.id.paragraph_sorting_content);
            titleView.setTextColor(ThemeUtils.getColor(context, R.color.reader_action_panel_text_color));
            sortingLayout.invalidate();
        }
    }

}
