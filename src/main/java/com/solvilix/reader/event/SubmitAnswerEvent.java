package com.solvilix.reader.event;

/**
 * Reports how submitting the pending answers went: 1 success, 2 failure.
 */
public class SubmitAnswerEvent {

    private static final int RESULT_SUCCESS = 1;

    private final int result;

    public SubmitAnswerEvent(int result) {
        this.result = result;
    }

    public boolean isSuccess() {
        return result == RESULT_SUCCESS;
    }
}
