/*
 * Shows an article with quiz markup and keeps the styling of that markup in step with the user's
 * answers. When questions are bound, blank questions (type 7) insert labelled blank elements at
 * the start or end of sentences. Highlight-text questions (type 2) replace single words with
 * coloured highlight elements. As layout runs, the inserted spans and the paragraphs are collected
 * into the fields, with blanks grouped per question. After layout, each blank is styled by
 * updateBlank and the first question is scrolled into view. userSelectedIndex and
 * userSelectedQuestionId hold the current selection and are shared by setAnswer, styleElements,
 * updateBlank and invalidate.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ElementGroup;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.RichSent;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.reader.model.element.RichHighLightTextElement;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.render.HighlightSpan;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class QuizHighlightView extends ArticleView {

    /**
     * Paragraph layouts in the order onParagraphAdded receives them. They are searched by title
     * against a question's paragraph id when scrolling.
     */
    private List<PageLayout> paragraphItems = new ArrayList<>();
    /**
     * Every HighlightSpan seen by onElementAdded, for all questions together. highlightQuestion
     * filters them by sentence id.
     */
    private List<HighlightSpan> highlightItems = new ArrayList<>();
    /**
     * Blank spans per blank-question id. The position in each list is paired with the option at
     * the same position in updateBlank and setAnswer.
     */
    private Map<Long, ArrayList<BlankSpan>> blankItemsByQuestion = new HashMap<>();
    // 用户选择的选项索引
    private int userSelectedIndex = -1;
    // 用户选择的空所在题目的id
    private long userSelectedQuestionId = -1;
    /**
     * Assigned in the article constructor. addHighlightBlanks uses it to measure each blank's
     * label.
     */
    private Paint highlightPaint;

    public QuizHighlightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuizHighlightView(Context context, Article article) {
        super(context, article);
        highlightPaint = TextSettings.getInstance().getTextPaint();
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        // Without an article there are no paragraphs to insert into or compare ids against.
        if (this.article == null) {
            return;
        }
        for (ArticleQuestion question : questions) {
            if (question.getType() == 7) {
                addHighlightBlanks(question); // add highlight blank
            } else if (question.getType() == 2 &&
                    !StringUtils.equals(question.getParagraphId(), article.getID())) {
                addHighlightTexts(question); // add highlight text
            }
        }
    }

    @Override
    protected void onElementAdded(LayoutElement element) {
        if (element instanceof HighlightSpan) {
            highlightItems.add((HighlightSpan) element);
        } else if (element instanceof BlankSpan) {
            // Each blank question gets a list, even when nothing matches. A blank joins a
            // question's list when its sentence id and position equal one of that question's
            // highlights.
            for (ArticleQuestion question : questions) {
                if (question.getType() == 7) {
                    ArrayList<BlankSpan> list = blankItemsByQuestion.get(question.getId());
                    if (null == list) list = new ArrayList<>();
                    blankItemsByQuestion.put(question.getId(), list);
                    for (Quiz.HighLight highLight : question.getHighlights()) {
                        if (StringUtils.equals(((BlankSpan) element).getSentId(), highLight.sentenceId)
                                && highLight.sentenceOffset == ((BlankSpan) element).getPosition()) {
                            list.add((BlankSpan) element);
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onParagraphAdded(PageLayout paragraph) {
        paragraphItems.add(paragraph);
    }

    @Override
    protected void onLayoutFinished() {
        super.onLayoutFinished();
        // After layout every blank gets its resting style, with the selected flag false.
        for (int index = 0; index < questions.size(); index++) {
            ArticleQuestion question = questions.get(index);
            if (question.getType() == 7) {
                ArrayList<BlankSpan> blankItems = blankItemsByQuestion.get(question.getId());
                if (null == blankItems) continue;
                for (int i = 0; i < blankItems.size(); i++) {
                    updateBlank(question, blankItems.get(i), false, i);
                }
            }
        }
        // The first question is then focused with scrolling allowed, so the view opens on it.
        if (questions != null && !questions.isEmpty()) {
            onAnswer(questions.get(0).getId(), true);
        }
    }

    /**
     * 显示用户已选的答案
     *
     * @param id 题目id
     */
    @Override
    public void setAnswer(long id) {
        ArticleQuestion question = null;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == id) {
                question = questions.get(i);
                break;
            }
        }
        // Only blank questions are shown here. Option i is written to blank i, so the question's
        // list must hold at least as many blanks as it has options.
        if (question.getType() == 7) {
            List<BlankSpan> blankItems = blankItemsByQuestion.get(id);
            if (null != blankItems && !blankItems.isEmpty()) {
                for (int i = 0; i < question.getOptions().size(); i++) {
                    Option option = question.getOptions().get(i);
                    BlankSpan blankSpan = blankItems.get(i);
                    // The user's option shows its code and becomes the recorded selection. Every
                    // other blank shows a 1-based label, so index 0 reads "位置1".
                    if (option.isUserOption()) {
                        blankSpan.setText(option.getCode());
                        userSelectedIndex = i;
                        userSelectedQuestionId = id;
                        setBlankAnswered(blankSpan, false);
                    } else {
                        blankSpan.setText("位置" + (i + 1));
                        setBlankNormal(blankSpan);
                    }
                    // Only text views that contain this blank are redrawn.
                    invalidateBlank(blankSpan);
                }
            }
        }
    }

    @Override
    public void onAnswer(long questionId, boolean shouldScroll) {

        // An id that matches no question leaves questionIndex at -1, and nothing happens.
        int questionIndex = -1;
        for (int i = 0; i < questions.size(); i++) {
            if (questions.get(i).getId() == questionId) {
                questionIndex = i;
                break;
            }
        }
        if (questionIndex != -1) {
            ArticleQuestion question = questions.get(questionIndex);
            // Highlight-text questions are styled and scrolled to. Blank questions are only
            // scrolled to, since their styling comes from updateBlank.
            if (question.getType() == 2) { // highlight text
                highlightQuestion(question, shouldScroll);
            } else if (question.getType() == 7) { // blank
                scrollToQuestion(question, shouldScroll);
            }
        }
    }

    @Override
    protected void styleElements(List<LayoutElement> elements) {
        super.styleElements(elements);
        // A styled blank becomes the recorded selection of the question that owns it. That blank
        // is updated with the selected flag true and its siblings with false. The listener then
        // gets the owning question's id.
        for (LayoutElement element : elements) {
            if (element instanceof BlankSpan) {
                for (long questionId : blankItemsByQuestion.keySet()) {
                    ArrayList<BlankSpan> blankItems = blankItemsByQuestion.get(questionId);
                    ArticleQuestion question = null;
                    for (ArticleQuestion q : questions) {
                        if (q.getId() == questionId) question = q;
                    }
                    int index = blankItems.indexOf(element);
                    if (index != -1) {
                        userSelectedIndex = index;
                        userSelectedQuestionId = questionId;
                        for (int i = 0; i < blankItems.size(); i++) {
                            BlankSpan blankSpan = blankItems.get(i);
                            if (index == i) {
                                updateBlank(question, blankSpan, true, i);
                            } else {
                                if (null != question) {
                                    updateBlank(question, blankSpan, false, i);
                                }
                            }
                        }
                        if (questionPressedListener != null) {
                            questionPressedListener.onQuestionPressed(questionId);
                        }
                    }
                }
            }
        }
    }

    private void addHighlightBlanks(ArticleQuestion question) {
        // Each highlight becomes one blank labelled "位置" plus its text. Its width is the label
        // width plus 20, so a 40-unit label gives maxWidth 60.
        for (Quiz.HighLight highLight : question.getHighlights()) {
            String sequence = "位置" + highLight.text;
            float seqLength = highlightPaint.measureText(sequence);
            RichBlankElement blankElement = new RichBlankElement(
                    highLight.text, highLight.sentenceId, highLight.sentenceOffset);
            blankElement.sequence = sequence;
            blankElement.maxWidth = 20.0F + seqLength;
            blankElement.answerCode = question.getAnswerCode();
            // An offset of -1 inserts at the start of the sentence and 1 inserts at the end. Any
            // other offset inserts nothing.
            if (highLight.sentenceOffset == -1) {
                contentProcesser.insertElementInSentAtFirst(
                        question.getParagraphId(), highLight.sentenceId, blankElement);
            } else if (highLight.sentenceOffset == 1) {
                contentProcesser.insertElementInSentAtLast(
                        question.getParagraphId(), highLight.sentenceId, blankElement);
            }
        }
    }

    private void addHighlightTexts(ArticleQuestion question) {
        for (RichPara para : article.getParas()) {
            if (StringUtils.equals(para.getID(), question.getParagraphId())) {
                for (Quiz.HighLight highLight : question.getHighlights()) {
                    // The highlight text is split on single spaces, and word i replaces the
                    // element at sentenceOffset + i. With "red apple" at offset 4, elements 4 and
                    // 5 are replaced.
                    String[] texts = highLight.text.split(" ");
                    for (ElementGroup elementGroup : para.getElementGroups()) {
                        if (elementGroup instanceof RichSent) {
                            RichSent sent = (RichSent) elementGroup;
                            if (StringUtils.equals(sent.getId(), highLight.sentenceId)) {
                                for (int i = 0; i < texts.length; i++) {
                                    RichHighLightTextElement highLightTextElement =
                                            new RichHighLightTextElement(texts[i], sent.getId(), highLight.sentenceOffset + i);
                                    // ARGB highlight colour given to every replaced word.
                                    highLightTextElement.hightLightColor = 0xFF209E85;
                                    contentProcesser.replaceElementInSent(question.getParagraphId(),
                                            highLight.sentenceId, highLight.sentenceOffset + i,
                                            highLightTextElement);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void highlightQuestion(ArticleQuestion question, boolean shouldScroll) {
        List<Object> highlights = new ArrayList<>();
        for (PageLayout layout : paragraphItems) {
            if (StringUtils.equals(layout.getTitle(), question.getParagraphId())) {
                // Every collected span whose sentence id matches any of the question's highlights
                // is flagged and passed to setHighLightObjects.
                for (Quiz.HighLight hl : question.getHighlights()) {
                    for (HighlightSpan span : highlightItems) {
                        if (StringUtils.equals(hl.sentenceId, span.getSentId())) {
                            span.setHighlighted2(true);
                            highlights.add(span);
                        }
                    }
                }
                setHighLightObjects(highlights);
                ViewParent parent = getParent();
                // Walks up the parents until a ScrollView is found.
                while (!(parent instanceof ScrollView)) {
                    parent = parent.getParent();
                }
                if (parent instanceof ScrollView && shouldScroll) {
                    ((ScrollView) parent).smoothScrollTo(0, findOffset(layout) - (int) (layout.paragraphSpacing / 2.0F));
                    break;
                }
            }
        }
    }

    private void scrollToQuestion(ArticleQuestion question, boolean shouldScroll) {
        // Same paragraph lookup and scroll as highlightQuestion, with no span styling.
        for (PageLayout layout : paragraphItems) {
            if (StringUtils.equals(layout.getTitle(), question.getParagraphId())) {
                ViewParent parent = getParent();
                while (!(parent instanceof ScrollView)) {
                    parent = parent.getParent();
                }
                if (parent instanceof ScrollView && shouldScroll) {
                    ((ScrollView) parent).smoothScrollTo(0, findOffset(layout) - (int) (layout.paragraphSpacing / 2.0F));
                    break;
                }
            }
        }
    }

    protected void setBlankNormal(BlankSpan blankSpan) {
        // Resting style: deselected with text colour -1. The background depends on whether answer
        // mode is on.
        int highLightColor = this.isAnswerMode ? ThemeUtils.getColor(getContext(), R.color.reader_fixed_bg) :
                ThemeUtils.getColor(getContext(), R.color.reader_default_bg);
        int textColor = -1;
        blankSpan.setSelected(false);
        blankSpan.setHighlightColor(highLightColor);
        blankSpan.setTextColor(textColor);
    }

    /**
     * 空心状态
     */
    protected void setBlankHollow(BlankSpan blankSpan) {
        // The border colour goes through setTextColor2. Outside answer mode the highlight colour
        // is 0 and the text uses the primary content colour.
        int color = ThemeUtils.getColor(getContext(), R.color.reader_hollow_border_color);
        int textColor = 0;
        int highLightColor = 0;
        if (this.isAnswerMode) {
            textColor = -1;
            highLightColor = ThemeUtils.getColor(getContext(), R.color.reader_fixed_bg);
        } else {
            textColor = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
            highLightColor = 0;
        }
        blankSpan.setSelected(true);
        blankSpan.setHighlightColor(highLightColor);
        blankSpan.setTextColor2(color);
        blankSpan.setTextColor(textColor);
    }

    protected void setBlankAnswered(BlankSpan blankSpan, boolean selected) {
        // Answered style. Whether the blank is drawn selected is left to the caller.
        int highlightColor = ThemeUtils.getColor(getContext(), R.color.reader_answered_bg);
        int textColor = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
        blankSpan.setSelected(selected);
        blankSpan.setHighlightColor(highlightColor);
        blankSpan.setTextColor(textColor);
    }

    protected void setBlankResult(BlankSpan blankSpan, boolean right, boolean selected) {
        int textColor2 = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
        // A right result is green and a wrong one is red. The text colour is -1 with the primary
        // colour as the second colour.
        int highlightColor = right ? ThemeUtils.getColor(getContext(), R.color.base_green) :
                ThemeUtils.getColor(getContext(), R.color.base_red);
        int textColor = -1;
        blankSpan.setHighlightColor(highlightColor);
        blankSpan.setSelected(selected);
        blankSpan.setTextColor2(textColor2);
        blankSpan.setTextColor(textColor);
    }

    /**
     * shouldScroll acts as the selected flag passed on to the style methods. In answer mode the
     * correct option is green and a wrong user choice is red. Any other option is hollow when
     * selected and normal otherwise.
     */
    private void updateBlank(ArticleQuestion question, BlankSpan blankSpan, boolean shouldScroll, int index) {
        if (this.isAnswerMode) {
            Option option = question.getOptions().get(index);
            if (StringUtils.equals(question.getAnswerCode(), option.getCode())) { // 正确答案
                setBlankResult(blankSpan, true, shouldScroll);
            } else if (option.isUserOption() && !StringUtils.equals(question.getAnswerCode(), option.getCode())) { // 选择选项
                setBlankResult(blankSpan, false, shouldScroll);
            } else { // 其他选项
                if (shouldScroll) {
                    setBlankHollow(blankSpan);
                } else {
                    setBlankNormal(blankSpan);
                }
            }
        } else {
            Option option = question.getOptions().get(index);
            // Outside answer mode the user's option shows its code in answered style. Other blanks
            // show their position label instead.
            if (option.isUserOption()) {
                setBlankAnswered(blankSpan, shouldScroll);
                blankSpan.setText(option.getCode());
            } else {
                blankSpan.setText("位置" + (index + 1));
                // 默认空心色
                if (index == userSelectedIndex && question.getId() == userSelectedQuestionId) {
                    setBlankHollow(blankSpan);
                } else {
                    setBlankNormal(blankSpan);
                }
            }
        }
    }

    private void invalidateBlank(BlankSpan blankSpan) {
        // Each ReaderTextView child is asked whether it holds the blank, and only those are
        // redrawn.
        for (int v = 0; v < getChildCount(); ++v) {
            View childView = getChildAt(v);
            if (childView instanceof ReaderTextView) {
                ReaderTextView textView = (ReaderTextView) childView;
                if (textView.hasBlank(blankSpan)) {
                    textView.invalidate();
                }
            }
        }
    }

    private void invalidateParagraph(PageLayout paragraph) {
        // Only text views whose selectParagraph returns true are redrawn.
        for (int v = 0; v < getChildCount(); ++v) {
            View childView = getChildAt(v);
            if (childView instanceof ReaderTextView) {
                ReaderTextView textView = (ReaderTextView) childView;
                if (textView.selectParagraph(paragraph)) {
                    textView.invalidate();
                }
            }
        }
    }

    @Override
    protected void resetElementStyle(TextElement element) {
        super.resetElementStyle(element);
        // Resetting one blank returns all blanks of its question to the unselected state. Outside
        // answer mode, updateBlank still draws the recorded selection hollow.
        if (element instanceof BlankSpan) {
            for (long questionId : blankItemsByQuestion.keySet()) {
                ArrayList<BlankSpan> blankItems = blankItemsByQuestion.get(questionId);
                ArticleQuestion question = null;
                for (ArticleQuestion q : questions) {
                    if (q.getId() == questionId) question = q;
                }
                int index = blankItems.indexOf(element);
                if (index != -1) {
                    for (int i = 0; i < blankItems.size(); i++) {
                        BlankSpan blankSpan = blankItems.get(i);
                        if (null != question) {
                            updateBlank(question, blankSpan, false, i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Blank styles are reapplied before every redraw, so the blank at userSelectedIndex is drawn
     * selected in the list of the question it belongs to.
     */
    @Override
    public void invalidate() {
        for (long questionId : blankItemsByQuestion.keySet()) {
            ArrayList<BlankSpan> blankItems = blankItemsByQuestion.get(questionId);
            ArticleQuestion question = null;
            for (ArticleQuestion q : questions) {
                if (q.getId() == questionId) question = q;
            }
            for (int i = 0; i < blankItems.size(); i++) {
                BlankSpan blankSpan = blankItems.get(i);
                if (null != question) {
                    // With userSelectedIndex 1 and userSelectedQuestionId 42, only the second
                    // blank of question 42 gets the selected flag.
                    updateBlank(question, blankSpan,
                            i == userSelectedIndex && questionId == userSelectedQuestionId, i);
                    invalidateBlank(blankSpan);
                }
            }
        }
        // The base redraw runs after the blank styles are updated, so it draws them in their new
        // state.
        super.invalidate();
    }
}
