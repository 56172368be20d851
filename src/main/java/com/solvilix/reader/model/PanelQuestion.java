package com.solvilix.reader.model;

/**
 * A question as the bottom panel shows it: its text and its analysis.
 */
public class PanelQuestion extends Question {

    private final String questionContent;
    private final String anlsText;
    private final boolean isFake;

    public PanelQuestion(Quiz quiz) {
        super(quiz);
        this.questionContent = quiz.content;
        this.anlsText = quiz.explanation;
        this.isFake = quiz.isFake;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    /**
     * The explanation shown after the quiz is finished.
     */
    public String getAnlsText() {
        return anlsText;
    }

    /**
     * A fake question is a fixed slot of a paragraph-sorting set, shown with its answer.
     */
    public boolean isFake() {
        return isFake;
    }
}
