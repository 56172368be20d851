/*
 * Callback pair for setting an answer value and for reporting whether a question was answered
 * correctly.
 */
package com.solvilix.reader.listener2;

public interface AnswerListener {

    void setAnswer(long answer);

    void onAnswer(long questionId, boolean isCorrect);

}
