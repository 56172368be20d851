/*
 * Fill-in-the-blank article view: it turns each question's highlighted text ranges into
 * RichBlankElement blanks inside the article content and writes the chosen option's text into the
 * blank. Each blank's width comes from option text measured with the shared paint, so the blank
 * fits its answer.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.reader.render.BlankSpan;

import java.util.List;

public class BlankQuestionView extends AnswerableArticleView {

    public BlankQuestionView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public BlankQuestionView(Context context, Article article) {
        super(context, article);
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        for (int i = 0; i < questions.size(); i++) {
            ArticleQuestion question = questions.get(i);
            // In answer mode the width is that of the user's option, the last one if several are
            // flagged; otherwise it is the widest option. When that leaves 0, such as no user
            // option in answer mode, the first option's width is used, so every question needs at
            // least one option.
            float maxWidth = 0f;
            for (Option option : question.getOptions()) {
                if (isAnswerMode) {
                    if (option.isUserOption()) {
                        float width = paint.measureText(option.getContent());
                        maxWidth = width;
                    }
                } else {
                    maxWidth = Math.max(maxWidth, paint.measureText(option.getContent()));
                }
            }
            if (maxWidth == 0f) {
                Option option = question.getOptions().get(0);
                maxWidth = paint.measureText(option.getContent());
            }
            // Every highlight of the question becomes a blank with the same sequence label, width
            // and answer code, replacing the text at that highlight's paragraph, sentence and
            // offset.
            for (Quiz.HighLight highLight : question.getHighlights()) {
                RichBlankElement element = new RichBlankElement(highLight.text, highLight.sentenceId, highLight.offset);
                element.sequence = String.valueOf(question.getSequence());
                element.maxWidth = maxWidth;
                element.answerCode = question.getAnswerCode();
                contentProcesser.replaceElementInSent(question.getParagraphId(),
                        highLight.sentenceId, highLight.sentenceOffset, element);
            }
        }
    }

    /**
     * Replaces the base version: shows the first user option's text with a fixed highlight colour
     * and refreshes its page view; with no user option the blank is left unchanged.
     */
    @Override
    public void setAnswer(long questionId) {
        for (int i = 0; i < questions.size(); i++) {
            ArticleQuestion question = questions.get(i);
            if (question.getId() == questionId) {
                for (Option option : question.getOptions()) {
                    if (option.isUserOption()) {
                        BlankSpan span = answerViews.get(i);
                        span.setText(option.getContent());
                        span.setHighlightColor(0xFFDDB999);
                        refreshAnswerChild(span);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onOptionApplied(BlankSpan span, Option option) {
        span.setText(option.getContent());
    }
}
