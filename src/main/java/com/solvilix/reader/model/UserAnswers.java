/*
 * Summarises submitted answers with used time, correct and quiz counts, and per-quiz Answer
 * entries that hold a quiz id, a choice id string and a correctness flag.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 已提交的答案
 * 
 */
public class UserAnswers extends Model {

    public int usedTime;

    public int correctNum;

    public int quizNum;

    public List<Answer> answers;

    public class Answer extends Model {

        public long quizId;

        public String choiceId;

        public boolean isCorrect;

    }

}
