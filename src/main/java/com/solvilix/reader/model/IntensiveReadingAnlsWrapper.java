package com.solvilix.reader.model;

import java.util.List;

/**
 * What IntensiveReadingAnlsService loads for one article's analysis: the reading data plus its
 * language points.
 */
public class IntensiveReadingAnlsWrapper {

    private UserAnswers userAnswers;
    private TestInfo testInfo;
    private ArticleContent articleContent;
    private List<Quiz> quizList;
    private List<LanguagePoint> languagePointList;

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

    public List<LanguagePoint> getLanguagePointList() {
        return languagePointList;
    }

    public void setLanguagePointList(List<LanguagePoint> languagePointList) {
        this.languagePointList = languagePointList;
    }
}
