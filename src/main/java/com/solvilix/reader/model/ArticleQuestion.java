package com.solvilix.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A question as the article view shows it: the paragraph and the spans it marks.
 */
public class ArticleQuestion extends Question {

    private final String paragraphId;
    private final List<Quiz.HighLight> highlights;

    public ArticleQuestion(Quiz quiz) {
        super(quiz);
        this.paragraphId = quiz.paragraphGid;
        this.highlights = quiz.highlights != null
                ? quiz.highlights : new ArrayList<Quiz.HighLight>();
    }

    public String getParagraphId() {
        return paragraphId;
    }

    public List<Quiz.HighLight> getHighlights() {
        return highlights;
    }
}
