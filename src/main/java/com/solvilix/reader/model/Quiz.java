/*
 * Describes one quiz question: its text in plain and markdown form, explanation, choices, answer
 * list, answer code, sequence, highlights and language points tied to a paragraph gid. The nested
 * Choice, LanguagePoint, HighLight and Group types are inner classes that, unlike the outer type,
 * do not extend Model.
 */
package com.solvilix.reader.model;

import com.solvilix.model.Model;

import java.util.List;

/**
 * 测试题
 * 
 */
public class Quiz extends Model {

    public String paragraphGid;

    public String contentMarkdown;

    public int choiceQuizId;

    public long id;

    public String explanationMarkdown;

    public String content;

    public String answerCode;

    public List<HighLight> highlights;

    public Group group;

    public List<Integer> answer;

    public int sequence;

    public int quizType;

    public List<Choice> choices;

    public String explanation;

    /**
     * Resolves to the nested Quiz.LanguagePoint, which shadows the same-package LanguagePoint
     * class inside Quiz.
     */
    public List<LanguagePoint> languagePoint;

    public boolean isFake;

    public class Choice {

        public long id;

        public boolean isAnswer;

        public String code;

        public String content;

    }

    public class LanguagePoint {

        public String paragraphGid;

        public String contentMarkdown;

        public List<HighLight> highlights;

        public long id;

        public String content;

        public int sequence;

    }

    public class HighLight {

        public long id;

        public int offset;

        public String sentenceId;

        public int sentenceOffset;

        public String paragraphId;

        public String text;

    }

    public class Group {

    }

}
