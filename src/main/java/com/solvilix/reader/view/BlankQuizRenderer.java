/*
 * Cloze renderer: every highlight of every question is swapped for a RichBlankElement labelled
 * with the question's sequence number. A chosen option fills the blank with its code.
 */
package com.solvilix.reader.view;

import android.content.Context;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.util.TextSettings;

import java.util.List;

public class BlankQuizRenderer extends AnswerableArticleView {

    public BlankQuizRenderer(Context context, Article article){
        super(context, article);
        // bindQuestions measures the sequence labels with this TextSettings paint.
        paint = TextSettings.getInstance().getTextPaint();
    }

    @Override
    protected void onOptionApplied(BlankSpan blankSpan, Option option){
        blankSpan.setText(option.getCode());
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        for(ArticleQuestion q: questions){
            // The blank width is the label's text width plus 10 px. For sequence 12 it is the
            // measured width of "12" plus 10.
            int seqLength = (int)paint.measureText(String.valueOf(q.getSequence()));
            for(Quiz.HighLight h: q.getHighlights()){
                RichBlankElement blankElement = new RichBlankElement(String.valueOf(q.getSequence()),
                        h.sentenceId, h.offset);
                blankElement.sequence = String.valueOf(q.getSequence());
                blankElement.maxWidth = seqLength + 10;
                blankElement.answerCode = q.getAnswerCode();

                // Each blank replaces the element at the highlight's sentenceOffset, in the
                // question's paragraph and the highlight's sentence.
                contentProcesser.replaceElementInSent(q.getParagraphId(), h.sentenceId,
                        h.sentenceOffset,
                        blankElement);
            }
        }
    }

    private long placeholderId = -1;
}
