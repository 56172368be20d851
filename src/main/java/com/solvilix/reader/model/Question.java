package com.solvilix.reader.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A quiz as the reader answers it: its options and whether it is answered.
 */
public abstract class Question {

    private final long id;
    private final int type;
    private final int sequence;
    private final String answerCode;
    private final List<Option> options = new ArrayList<>();
    private boolean isFinished;

    protected Question(Quiz quiz) {
        this.id = quiz.id;
        this.type = quiz.quizType;
        this.sequence = quiz.sequence;
        this.answerCode = quiz.answerCode;
        if (quiz.choices != null) {
            for (Quiz.Choice choice : quiz.choices) {
                options.add(new Option(choice.id, choice.code, choice.content, choice.isAnswer));
            }
        }
    }

    public long getId() {
        return id;
    }

    /**
     * The quiz type, which picks the panel and the article view.
     */
    public int getType() {
        return type;
    }

    /**
     * The number shown for the question.
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * The code of the right option.
     */
    public String getAnswerCode() {
        return answerCode;
    }

    public List<Option> getOptions() {
        return options;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void setIsFinished(boolean isFinished) {
        this.isFinished = isFinished;
    }
}
