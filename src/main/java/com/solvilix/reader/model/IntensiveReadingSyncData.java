package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * An answer to one quiz that is not yet sent: the quiz and the chosen choices.
 */
public class IntensiveReadingSyncData extends Model {

    private long quizId;

    private List<Long> choiceIdList;

    public long getQuizId() {
        return quizId;
    }

    public void setQuizId(long quizId) {
        this.quizId = quizId;
    }

    public List<Long> getChoiceIdList() {
        return choiceIdList;
    }

    public void setChoiceIdList(List<Long> choiceIdList) {
        this.choiceIdList = choiceIdList;
    }
}
