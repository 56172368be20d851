/*
 * A plain holder whose four parts are set one by one with no checks, so each stays null until its
 * setter runs; IntensiveReadingAnlsWrapper adds language points on top.
 */
package com.solvilix.reader.model;

import java.util.List;

/**
 * What IntensiveReadingService loads for one article: answers, test info, content and quizzes.
 */
public class IntensiveReadingWrapper {

    private UserAnswers userAnswers;
    private TestInfo testInfo;
    private ArticleContent articleContent;
    /**
     * The setter stores and the getter returns this same list, so edits made through getQuizList
     * change what the wrapper holds.
     */
    private List<Quiz> quizList;

    public UserAnswers getUserAnswers() {
        return userAnswers;
    }

    public void setUserAnswers(UserAnswers userAnswers) {
        this.userAnswers = userAnswers;
    }

    public TestInfo getTestInfo() {
        return testInfo;
    }

    public void setTestInfo(TestInfo testInfo) {
        this.testInfo = testInfo;
    }

    public ArticleContent getArticleContent() {
        return articleContent;
    }

    public void setArticleContent(ArticleContent articleContent) {
        this.articleContent = articleContent;
    }

    public List<Quiz> getQuizList() {
        return quizList;
    }

    public void setQuizList(List<Quiz> quizList) {
        this.quizList = quizList;
    }
}
