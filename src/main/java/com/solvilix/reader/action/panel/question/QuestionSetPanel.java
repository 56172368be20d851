/*
 * Holds a list of questions, one of them current, for panels that show several at once.
 * setQuestions stores the list, makes the first question current and records the count. It then
 * calls the subclass's bindQuestions, passes the first question's content to setContent, and calls
 * showAnswers.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;

import com.solvilix.reader.model.PanelQuestion;

import java.util.List;

public abstract class QuestionSetPanel extends BasePanel {

    private PanelQuestion currentQuestion;

    private List<PanelQuestion> questions;

    private int questionCount;

    public QuestionSetPanel(Context context, OnAnswerListener listener) {
        super(context, listener);
    }

    @Override
    protected final PanelQuestion getQuestion() {
        return currentQuestion;
    }

    protected final List<PanelQuestion> getQuestions() {
        return questions;
    }

    @Override
    public final int getPanelType() {
        // Returns the count recorded by setQuestions, which is 0 until then.
        return questionCount;
    }

    public final void setQuestions(List<PanelQuestion> questions) {
        if (questions == null) {
            return;
        }
        this.questions = questions;
        // An empty list throws here, so callers must pass at least one question.
        currentQuestion = questions.get(0);
        questionCount = questions.size();
        bindQuestions(questions);
        setContent(currentQuestion.getQuestionContent());
        showAnswers();
    }

    public final void setCurrentQuestion(PanelQuestion question) {
        currentQuestion = question;
    }

    abstract protected void bindQuestions(List<PanelQuestion> questions);
}
