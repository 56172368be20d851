/*
 * Lays out a "choose the best title" exercise on top of an article, driven by the base view's
 * callbacks. First, bindQuestions adds one clickable prompt paragraph after each question's
 * paragraph, then labels the text paragraphs with letters. As the pages are added, each
 * ColorSentencePage is collected into choiceViews, and position i in that list is read as question
 * i everywhere. Once layout finishes, every prompt page is styled from its question's state.
 * Selecting a question colours its page, highlights it and scrolls the nearest enclosing
 * ScrollView to it.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ElementGroup;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.RichChangeColorSent;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.RichSent;
import com.solvilix.reader.model.element.Element;
import com.solvilix.reader.model.element.RichRelativeSizeTextElement;
import com.solvilix.reader.model.element.RichTextElement;
import com.solvilix.reader.render.ColorSentencePage;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.util.ColorUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChoiceQuestionView extends ArticleView {

    /**
     * Prompt pages in the order onParagraphAdded received them, and index i pairs with
     * questions.get(i) everywhere in this class.
     */
    private List<ColorSentencePage> choiceViews = new ArrayList<ColorSentencePage>();

    public ChoiceQuestionView(Context context, AttributeSet valueSet) {
        super(context, valueSet);
    }

    public ChoiceQuestionView(Context context, Article article) {
        super(context, article);
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        if (this.article == null) {
            return;
        }
        // Gives the 1-based number printed at the start of each prompt, such as "2.Choose the best
        // title…".
        int index = 1;
        for (ArticleQuestion q : questions) {
            RichPara para = new RichPara("-1");
            RichChangeColorSent sent = new RichChangeColorSent("-1");
            // Counts paragraphs that receive a label, up to and including the question's
            // paragraph. If no id matches, it ends at the total count. Prompts inserted earlier
            // are clickable, so they do not shift the count.
            int paraNumber = 0;
            for (int i = 0; i < article.getParas().size(); i++) {
                RichPara p = article.getParas().get(i);
                if (!p.isClickable) {
                    if (isLabelled(p)) paraNumber++;
                    if (StringUtils.equals(p.getID(), q.getParagraphId())) {
                        break;
                    }
                }
            }
            // Turns the count into a letter, so a paraNumber of 3 gives (char) (65 + 3 - 1) = 'C'.
            // This matches the "[C]" that the labelling loop below puts on the third labelled
            // paragraph, because both use the same test.
            sent.setSent(index++ + ".Choose the best title for paragraph " + (char) (65 + paraNumber - 1));
            para.addElement(sent);
            para.isClickable = true;
            // Prompts are inserted before any labels exist, and the labelling loop skips them
            // because they are clickable.
            contentProcesser.insertParaAtBehind(q.getParagraphId(), para);
        }
        // Letters are handed out in paragraph order, so the first text paragraph gets "[A]", the
        // second "[B]", and so on. The label is inserted at element position 0 of the first
        // sentence.
        int count = 0;
        for (int i = 0; i < article.getParas().size(); i++) {
            RichPara para = article.getParas().get(i);
            if (!para.isClickable && para.getElementGroups().size() > 0) {
                ElementGroup group = para.getElementGroups().get(0);
                if (group instanceof RichSent) {
                    Element ele = ((RichSent) group).getElements().get(0);
                    if (ele instanceof RichTextElement) {
                        contentProcesser.insertElementByPos(i, 0, 0, new RichRelativeSizeTextElement(
                                "[" + (char) (65 + count++) + "]",
                                "-1",
                                -1,
                                1.3f));
                    }
                }
            }
        }
    }


    /**
     * The same test the labelling loop uses. Keeping the prompt letters and the "[X]" labels in
     * step depends on the two staying identical.
     */
    private boolean isLabelled(RichPara para) {
        if (para.isClickable || para.getElementGroups().size() == 0) return false;
        ElementGroup group = para.getElementGroups().get(0);
        return group instanceof RichSent
                && ((RichSent) group).getElements().get(0) instanceof RichTextElement;
    }

    /**
     * Styles every prompt page without selection, then selects and smooth-scrolls to the first
     * question. That last step happens only when at least one prompt page was collected.
     */
    @Override
    protected void onLayoutFinished() {
        super.onLayoutFinished();
        for (int i = 0; i < questions.size(); i++) {
            applyQuestionStyle(questions.get(i), choiceViews.get(i), false);
        }
        if (choiceViews.size() > 0)
            onAnswer(questions.get(0).getId(), true);
    }

    /**
     * Builds the index that pairs pages with questions. This relies on the prompt pages arriving
     * in question order.
     */
    @Override
    protected void onParagraphAdded(PageLayout page) {
        if (page instanceof ColorSentencePage) {
            choiceViews.add((ColorSentencePage) page);
        }
    }

    /**
     * Only the first laid-out page that is a known prompt page is handled. It gets the selected
     * style and is reported to the listener, and the loop then stops.
     */
    @Override
    protected void onPagesLaidOut(List<PageLayout> pages) {
        for (PageLayout page : pages) {
            if (!(page instanceof ColorSentencePage)) continue;
            int idx = choiceViews.indexOf(page);
            if (idx == -1) continue;
            applyQuestionStyle(questions.get(idx), (ColorSentencePage) page, true);
            if (questionPressedListener != null) {
                questionPressedListener.onQuestionPressed(questions.get(idx).getId());
            }
            break;
        }
    }

    /**
     * Shows the user's chosen option text in place of the prompt for question qId. Only the first
     * user option counts, and child views showing that page are relaid out.
     */
    @Override
    public void setAnswer(long qId) {
        for (int i = 0; i < questions.size(); i++) {
            ArticleQuestion question = questions.get(i);
            if (question.getId() == qId) {
                for (Option option : question.getOptions()) {
                    if (option.isUserOption()) {
                        PageLayout page = choiceViews.get(i);
                        if (page instanceof ColorSentencePage) {
                            ((ColorSentencePage) page).setSentence(option.getContent());
                            notifyChildViews(page);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Clears the selection on every prompt page first, so at most the page for qId ends up
     * selected. An unknown qId leaves all pages deselected and nothing is scrolled.
     */
    @Override
    public void onAnswer(long qId, boolean isSmooth) {
        createPageView();
        int index = -1;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == qId) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            List<Object> candidates = new ArrayList<Object>();
            ColorSentencePage page = choiceViews.get(index);
            ArticleQuestion question = questions.get(index);
            // In answer mode the page turns green or red for the first user option. With no user
            // option, no colour is applied here.
            if (isAnswerMode) {
                for (Option option : question.getOptions()) {
                    if (option.isUserOption()) {
                        applyAnswerColors(page, option.isAnswer(), true);
                        break;
                    }
                }
            } else {
                if (question.isFinished()) {
                    applyAnsweredColors(page, true);
                } else {
                    applyUnansweredColors(page);
                }
            }
            candidates.add(page);
            setHighLightObjects(candidates);

            // Climbs the parent chain to the first ScrollView. The scroll target is the page
            // offset less half its paragraph spacing, so an offset of 500 with spacing 20 scrolls
            // to 490.
            ViewParent parent = getParent();
            while (parent != null && !(parent instanceof ScrollView)) {
                parent = parent.getParent();
            }
            if (parent instanceof ScrollView && isSmooth) {
                int firstYDelta = (int) page.paragraphSpacing / 2;
                ((ScrollView) parent).smoothScrollTo(0, findOffset(page) - firstYDelta);
            }
        }

    }

    /**
     * Restores the plain look: default reader background, white line, not selected.
     */
    private void resetColors(ColorSentencePage page) {
        int mainBg = ColorUtils.getColor(getContext(), R.color.reader_default_bg);
        page.setLineColor(Color.WHITE);
        page.setBackgroundColor(mainBg);
        page.setSelected(false);
    }

    /**
     * Style for a finished question outside answer mode: a filled background with the option text
     * drawn in the border colour.
     */
    private void applyAnsweredColors(ColorSentencePage page, boolean isSelected) {
        int fillBg = ColorUtils.getColor(getContext(), R.color.reader_answered_bg);
        int lightBg = ColorUtils.getColor(getContext(), R.color.base_content_primary_color);
        int normalContentText = ColorUtils.getColor(getContext(), R.color.reader_hollow_border_color);

        page.setBackgroundColor(fillBg);
        page.setLineColor(lightBg);
        page.setSelected(isSelected);
        page.setTextColor(normalContentText);
    }

    /**
     * Style for the selected but unanswered question: a transparent background, so only the line
     * colour marks it.
     */
    private void applyUnansweredColors(ColorSentencePage page) {
        int lightBg = ColorUtils.getColor(getContext(), R.color.base_content_primary_color);
        int normalContentBg = ColorUtils.getColor(getContext(), R.color.reader_hollow_border_color);

        page.setSelected(true);
        page.setTextColor(normalContentBg);
        page.setBackgroundColor(Color.TRANSPARENT);
        page.setLineColor(lightBg);
    }

    /**
     * Green when isRight, otherwise red. The line is always white.
     */
    private void applyAnswerColors(ColorSentencePage page, boolean isRight, boolean isSelected) {
        int color = isRight ? ColorUtils.getColor(getContext(), R.color.base_green) : ColorUtils.getColor(getContext(), R.color.base_red);
        page.setBackgroundColor(color);
        page.setSelected(isSelected);
        page.setLineColor(Color.WHITE);
    }

    /**
     * Picks one of four looks from the question state, and isSmooth doubles as the selected flag.
     * In answer mode a question with no user option is shown red with its sequence, for example
     * "3.".
     */
    private void applyQuestionStyle(ArticleQuestion question, ColorSentencePage page, boolean isSmooth) {
        if (isAnswerMode) {
            boolean userAnswered = false;
            for (Option option : question.getOptions()) {
                if (option.isUserOption()) {
                    applyAnswerColors(page, option.isAnswer(), isSmooth);
                    page.setSentence(option.getContent());
                    userAnswered = true;
                    break;
                }
            }
            if (!userAnswered) {
                applyAnswerColors(page, false, isSmooth);
                page.setSentence(question.getSequence() + ".");
            }
        } else {
            if (question.isFinished()) {
                // There is no break here, so with several user options the last one's content is
                // shown.
                for (Option option : question.getOptions()) {
                    if (option.isUserOption()) {
                        applyAnsweredColors(page, isSmooth);
                        page.setSentence(option.getContent());
                    }
                }
            } else {
                // An unfinished question looks selected only when styled smoothly, otherwise it
                // returns to the plain look.
                if (isSmooth) {
                    applyUnansweredColors(page);
                } else {
                    resetColors(page);
                }
            }
        }
    }

    /**
     * selectParagraph reports whether a ReaderTextView displays the page. Only those views are
     * relaid out and redrawn.
     */
    private void notifyChildViews(PageLayout page) {
        for (int i = 0; i < getChildCount(); i++) {
            View childView = getChildAt(i);
            if (childView instanceof ReaderTextView) {
                ReaderTextView readerView = (ReaderTextView) childView;
                boolean isVisibleOnView = readerView.selectParagraph(page);
                if (isVisibleOnView) {
                    readerView.requestLayout();
                    readerView.invalidate();
                }
            }
        }
    }

    /**
     * Deselects every prompt page before a new one is chosen.
     */
    private void createPageView() {
        for (ColorSentencePage page : choiceViews) {
            page.setSelected(false);
        }
    }

    /**
     * Restyles a page after the base view resets it, so a reset does not drop the question
     * colours. Pages that are not tracked are ignored.
     */
    @Override
    protected void onParagraphReset(PageLayout page) {
        super.onParagraphReset(page);
        if (page instanceof ColorSentencePage) {
            int index = choiceViews.indexOf(page);
            if (index == -1) return;
            applyQuestionStyle(questions.get(index), (ColorSentencePage) page, false);
        }
    }

    /**
     * Reapplies every question's style before each redraw request. This walks choiceViews, so
     * questions must hold at least as many entries.
     */
    @Override
    public void invalidate() {
        for (int i = 0; i < choiceViews.size(); i++) {
            PageLayout page = choiceViews.get(i);
            ArticleQuestion question = questions.get(i);
            applyQuestionStyle(question, (ColorSentencePage) page, false);
        }
        super.invalidate();
    }
}
