/*
 * Multiple-choice renderer: every question highlight is replaced by a RichBlankElement that first
 * shows the highlight text. A chosen option fills the blank with the option's full content.
 */
package com.solvilix.reader.view;

import android.content.Context;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.element.RichBlankElement;
import com.solvilix.reader.render.BlankSpan;

import java.util.List;

public class OptionQuizRenderer extends AnswerableArticleView {
    public OptionQuizRenderer(Context context, Article article){
        super(context, article);
    }

    @Override
    protected void onOptionApplied(BlankSpan blankSpan, Option option){
        blankSpan.setText(option.getContent());
    }

    @Override
    protected void bindQuestions(List<ArticleQuestion> questions) {
        // Measured with the inherited paint. An empty question list makes questions.get(0) throw
        // IndexOutOfBoundsException.
        float maxOptWidth = 0;
        // use the longest option of the first question as the blank width.
        for(Option option: questions.get(0).getOptions()){
            float optWidth = paint.measureText(option.getContent());
            // Example: options "on", "under" and "between" give the width of "between", which is
            // used for every blank of every question.
            maxOptWidth = Math.max(maxOptWidth, optWidth);
        }

        for(int i=0; i<questions.size(); ++i){
            ArticleQuestion q = questions.get(i);
            for(Quiz.HighLight h: q.getHighlights()){
                RichBlankElement blankElement = new RichBlankElement(h.text, h.sentenceId, h.offset);
                // The sequence number and the question's answerCode are copied onto each of its
                // blanks.
                blankElement.sequence = String.valueOf(q.getSequence());
                blankElement.maxWidth = maxOptWidth;
                blankElement.answerCode = q.getAnswerCode();
                contentProcesser.replaceElementInSent(q.getParagraphId(), h.sentenceId,
                        h.sentenceOffset,
                        blankElement);
            }
        }
    }
}
