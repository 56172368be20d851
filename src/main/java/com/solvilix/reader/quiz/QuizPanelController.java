/*
 * Builds and coordinates the quiz reading screen. It parses an article and turns each quiz into a
 * pair of question objects, one for the article and one for the panels. It restores saved answers
 * onto both, then renders one article view chosen by quiz type and a set of question panels chosen
 * by question type and by whether the article is finished. The listener classes in this package
 * hold this controller and read its package-private fields, routing taps, answers and page changes
 * into markOptions, moveToQuestion and advanceQuestion. load or loadWithPoints must run before
 * refresh, and until showPanels has run the navigation methods do little more than reset the
 * layout.
 */
package com.solvilix.reader.quiz;

import android.view.View;
import android.view.ViewGroup;

import com.solvilix.reader.action.panel.ActionPanelQuestionLayout;
import com.solvilix.reader.action.panel.ActionPanelQuestionLayout2;
import com.solvilix.reader.action.panel.question.BasePanel;
import com.solvilix.reader.action.panel.question.AnalysisPanel;
import com.solvilix.reader.action.panel.question.ReadingChoiceAnalysisPanel;
import com.solvilix.reader.action.panel.question.SentenceClozePanel;
import com.solvilix.reader.action.panel.question.QuestionPanel;
import com.solvilix.reader.action.panel.question.QuestionSetPanel;
import com.solvilix.reader.action.panel.question.MultipleChoicePanel;
import com.solvilix.reader.action.panel.question.MultipleChoiceAnswerPanel;
import com.solvilix.reader.action.panel.question.ParagraphInfoMatchingPanel;
import com.solvilix.reader.action.panel.question.ParagraphInfoMatchingAnswerPanel;
import com.solvilix.reader.action.panel.question.ParagraphTitleChoicePanel;
import com.solvilix.reader.action.panel.question.ParagraphTitleChoiceAnswerPanel;
import com.solvilix.reader.action.panel.question.ClozePanel;
import com.solvilix.reader.action.panel.question.ClozeAnalysisPanel;
import com.solvilix.reader.action.panel.question.ReadingChoicePanel;
import com.solvilix.reader.action.panel.question.BankedClozeAnalysisPanel;
import com.solvilix.reader.action.panel.question.InsertTextAnswerPanel;
import com.solvilix.reader.action.panel.question.InsertTextPanel;
import com.solvilix.reader.action.panel.question.SentenceClozeAnalysisPanel;
import com.solvilix.reader.action.panel.question.BankedClozePanel;
import com.solvilix.reader.action.panel.question.ParagraphSortingPanel;
import com.solvilix.reader.action.panel.question.ParagraphSortingAnlsPanel;
import com.solvilix.reader.activity.ReadingActivity;
import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleContent;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ContentParser;
import com.solvilix.reader.model.LanguagePoint;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.model.Question;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.UserAnswers;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.view.ArticleView;
import com.solvilix.reader.view.BlankQuestionView;
import com.solvilix.reader.view.BlankQuizRenderer;
import com.solvilix.reader.view.OptionQuizRenderer;
import com.solvilix.reader.view.ChoiceQuestionView;
import com.solvilix.reader.view.OptionTextView;
import com.solvilix.reader.view.ArticleQuizView;
import com.solvilix.reader.view.QuizHighlightView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Keeps two parallel question lists built from the same quizzes in the same order; they are always
 * marked together so the article view and the panels agree.
 */
public class QuizPanelController {

    ReadingActivity activity;
    ViewGroup container;
    private ArticleView articleView;

    /**
     * Chooses the article view in renderView; the value 11 also makes showPanels build one panel
     * per question.
     */
    private int quizType;
    /**
     * Once this is true, panels switch to their analysis variants and the word, search and
     * playback setters become active.
     */
    private boolean finished;
    private Article article;
    private List<Quiz> quizzes;
    private List<LanguagePoint> languagePoints;
    /**
     * Parallel to panelQuestions: it is built from the same quizzes in the same order, so an index
     * in one list matches the other.
     */
    List<ArticleQuestion> articleQuestions;
    List<PanelQuestion> panelQuestions;
    /**
     * Holds either one merged QuestionSetPanel or one panel per question.
     */
    private ArrayList<BasePanel> panels = new ArrayList<>();
    /**
     * True only when panels holds a single QuestionSetPanel. markOptions then clears a moved
     * option from other questions, and navigation casts panels.get(0).
     */
    private boolean mergedPanel = false;
    /**
     * One answer listener is shared by every quiz panel created here.
     */
    private BasePanel.OnAnswerListener answerListener = new PanelAnswerListener(this);
    ActionPanelQuestionLayout questionLayout;
    ActionPanelQuestionLayout2 actionPanel;
    private ActionPanelQuestionLayout2.QuestionListener sequenceListener = new PanelSequenceListener(this);
    /**
     * The question to select once the layout reports it is shown; any value not above zero means
     * none.
     */
    long pendingId = -1;
    /**
     * Set by advanceQuestion so the next onPageChanged does not select the question a second time.
     */
    boolean skipSelect;
    /**
     * Read by the draw and measure listeners at event time; it may be null.
     */
    PanelCallback callback;

    public QuizPanelController(ReadingActivity activity,
                               ViewGroup container,
                               ActionPanelQuestionLayout questionLayout) {
        this.activity = activity;
        this.container = container;
        this.questionLayout = questionLayout;
    }

    /**
     * Same as loadWithPoints without language points, so analysis panels get no full text.
     */
    public void load(ArticleContent articleContent, List<Quiz> quizzes, UserAnswers answers) {
        loadWithPoints(articleContent, quizzes, answers, null);
    }

    /**
     * Replaces all loaded state; the article view and panels are not rebuilt until refresh.
     */
    public void loadWithPoints(ArticleContent articleContent, List<Quiz> quizzes, UserAnswers answers, List<LanguagePoint> points) {
        this.quizType = articleContent.quizType;
        this.finished = articleContent.isFinished;
        // This is null when the content fails to parse, and renderView passes it on to the view
        // unchanged.
        this.article = parseArticle(articleContent.contentEn);
        this.quizzes = quizzes;
        this.languagePoints = points;
        buildQuestions(quizzes, answers);
    }

    /**
     * Parse failures are printed and yield null instead of being thrown.
     */
    private Article parseArticle(String en) {
        ContentParser parser = new ContentParser();
        Article article = null;
        try {
            article = parser.parse(en);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return article;
    }

    /**
     * Builds fresh lists on each load, then replays the saved answers onto both lists.
     */
    private void buildQuestions(List<Quiz> quizzes, UserAnswers answers) {
        List<ArticleQuestion> articleQuestions = new ArrayList<>();
        List<PanelQuestion> panelQuestions = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            ArticleQuestion articleQuestion = new ArticleQuestion(quiz);
            PanelQuestion panelQuestion = new PanelQuestion(quiz);
            articleQuestions.add(articleQuestion);
            panelQuestions.add(panelQuestion);
        }
        this.articleQuestions = articleQuestions;
        this.panelQuestions = panelQuestions;

        if (answers != null) {
            for (UserAnswers.Answer answer : answers.answers) {
                if (answer != null && StringUtils.isNotBlank(answer.choiceId)) {
                    // choiceId holds comma-separated option ids; for example, "12,15" marks
                    // options 12 and 15 on one quiz. A piece that is not a number makes
                    // Long.parseLong throw NumberFormatException.
                    String[] ids = answer.choiceId.split(",");
                    for (String id : ids) {
                        long optionId = Long.parseLong(id);
                        markAnswer(answer.quizId, optionId);
                    }
                }
            }
        }
    }

    /**
     * Marks the question finished even when no option id matches. Only the first question with
     * this id in each list is touched, and options marked earlier stay marked, so repeated calls
     * add up.
     */
    private void markAnswer(long questionId, long optionId) {
        for (PanelQuestion question : panelQuestions) {
            if (question.getId() == questionId) {
                question.setIsFinished(true);
                for (Option option : question.getOptions()) {
                    if (option.getId() == optionId) {
                        option.setIsUserOption(true);
                    }
                }
                break;
            }
        }
        for (ArticleQuestion question : articleQuestions) {
            if (question.getId() == questionId) {
                question.setIsFinished(true);
                for (Option option : question.getOptions()) {
                    if (option.getId() == optionId) {
                        option.setIsUserOption(true);
                    }
                }
                break;
            }
        }
    }

    /**
     * Recreates the article view and then the panels from the current question lists.
     */
    public void refresh() {
        renderView();
        showPanels();
    }

    /**
     * The previous view is removed first, so the container holds at most one article view from
     * this controller.
     */
    public void renderView() {
        if (articleView != null) {
            container.removeView(articleView);
        }
        // Only types 1, 3, 5, 6, 8, 9 and 11 create a view; any other type adds nothing to the
        // container.
        switch (quizType) {
            case 1:
                BlankQuestionView brv = new BlankQuestionView(activity, article);
                articleView = brv;
                container.addView(brv);
                brv.setQuestions(articleQuestions, finished);
                break;
            case 3:
                OptionQuizRenderer oqr = new OptionQuizRenderer(activity, article);
                articleView = oqr;
                container.addView(oqr);
                oqr.setQuestions(articleQuestions, finished);
                break;
            case 5:
                ChoiceQuestionView cqr = new ChoiceQuestionView(activity, article);
                articleView = cqr;
                container.addView(cqr);
                cqr.setQuestions(articleQuestions, finished);
                break;
            case 6:
                OptionTextView otr = new OptionTextView(activity, article);
                articleView = otr;
                container.addView(otr);
                otr.setQuestions(articleQuestions, finished);
                break;
            case 8:
                BlankQuizRenderer bqr = new BlankQuizRenderer(activity, article);
                articleView = bqr;
                container.addView(bqr);
                bqr.setQuestions(articleQuestions, finished);
                break;
            case 9:
                ArticleQuizView aqv = new ArticleQuizView(activity, article);
                articleView = aqv;
                container.addView(aqv);
                aqv.setQuestions(articleQuestions, finished);
                break;
            case 11:
                QuizHighlightView tcqr = new QuizHighlightView(activity, article);
                articleView = tcqr;
                container.addView(tcqr);
                tcqr.setQuestions(articleQuestions, finished);
                break;
            default:
                break;
        }

        // Listeners are attached anew on each render, and each one holds this controller.
        if (articleView != null) {
            // Text search in the article is enabled only once the article is finished.
            articleView.setEnableSearchText(finished);
            articleView.setOnMeasureArticleListener(new MeasureListener(this));
            articleView.setOnDrawFinishedListener(new DrawFinishedListener(this));
            articleView.setOnQuestionPressedListener(new QuestionPressedListener(this));
            articleView.setOnNothingChangeListener(new NothingChangeListener(this));
            articleView.setOnSearchWordListener(new SearchWordListener(this));
        }
    }

    /**
     * Clears earlier panels, then builds either one merged set panel or one panel per question. It
     * wraps them in a new sequence layout and binds that layout's views into the question layout.
     */
    public void showPanels() {
        if (panels != null) {
            panels.clear();
        }
        this.mergedPanel = false;
        if (questionLayout != null) {
            questionLayout.clearPanels();
        }

        // Type 11 always uses per-question panels. Other types try a merged panel first, which
        // exists only for question type 6, or for types 3 and 8 while the article is unfinished.
        if (quizType == 11) {
            for (PanelQuestion pq : panelQuestions) {
                QuestionPanel p = createPanel(pq);
                panels.add(p);
            }
        } else {
            // createMergedPanel reads the first question's type, so panelQuestions needs at least
            // one entry here.
            QuestionSetPanel setPanel = createMergedPanel(panelQuestions);
            if (setPanel != null) {
                panels.add(setPanel);
                this.mergedPanel = true;
            } else {
                for (PanelQuestion pq : panelQuestions) {
                    QuestionPanel p = createPanel(pq);
                    panels.add(p);
                }
            }
        }

        actionPanel = new ActionPanelQuestionLayout2(activity);
        actionPanel.setPages(panels);
        // Paragraph sorting panels hide the position strip and skip setQuestions, so they get no
        // per-question grid.
        if (panels != null
                && (panels.get(0) instanceof ParagraphSortingPanel
                || panels.get(0) instanceof ParagraphSortingAnlsPanel)) {
            actionPanel.getPositionView().setVisibility(View.GONE);
        } else {
            actionPanel.setQuestions(panelQuestions, finished);
        }
        actionPanel.setListener(sequenceListener);
        questionLayout.bindPanels(
                actionPanel.getPanelView(),
                actionPanel.getDragContainer(),
                actionPanel.getPositionView());

        // A new layout listener is set on each call; it reads pendingId and the other controller
        // fields when its events arrive.
        questionLayout.setCallback(new PanelLayoutListener(this));
    }

    /**
     * While the article is unfinished this picks the quiz variant, wired to answerListener; once
     * finished it picks the analysis variant with explanation text. Types 3 and 8 have only
     * analysis variants here, because their quiz form is a merged panel. For those types while
     * unfinished, and for any type not listed, null is returned.
     */
    private QuestionPanel createPanel(PanelQuestion pq) {
        QuestionPanel p = null;
        switch (pq.getType()) {
            case 1:
                if (!finished) { // Quiz panels
                    ClozePanel cp = new ClozePanel(activity, answerListener);
                    cp.setQuestion(pq);
                    p = cp;
                } else { // Analysis panels
                    ClozeAnalysisPanel p1 = new ClozeAnalysisPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 2:
                if (!finished) {
                    ReadingChoicePanel readingChoicePanel = new ReadingChoicePanel(activity, answerListener);
                    readingChoicePanel.setQuestion(pq);
                    p = readingChoicePanel;
                } else {
                    ReadingChoiceAnalysisPanel p1 = new ReadingChoiceAnalysisPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 3:
                if (finished) {
                    BankedClozeAnalysisPanel p1 = new BankedClozeAnalysisPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 5:
                if (!finished) {
                    InsertTextAnswerPanel insertTextPanel = new InsertTextAnswerPanel(activity, answerListener);
                    insertTextPanel.setQuestion(pq);
                    p = insertTextPanel;
                } else {
                    InsertTextPanel p1 = new InsertTextPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 8:
                if (finished) {
                    SentenceClozeAnalysisPanel p1 = new SentenceClozeAnalysisPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 7:
                if (!finished) {
                    ParagraphInfoMatchingAnswerPanel infoPanel = new ParagraphInfoMatchingAnswerPanel(activity,
                            answerListener);
                    infoPanel.setQuestion(pq);
                    p = infoPanel;
                } else {
                    ParagraphInfoMatchingPanel p1 = new ParagraphInfoMatchingPanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 9:
                if (!finished) {
                    ParagraphTitleChoiceAnswerPanel choicePanel
                            = new ParagraphTitleChoiceAnswerPanel(activity, answerListener);
                    choicePanel.setQuestion(pq);
                    p = choicePanel;
                } else {
                    ParagraphTitleChoicePanel p1 = new ParagraphTitleChoicePanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
            case 10:
                if (!finished) {
                    MultipleChoiceAnswerPanel answerPanel
                            = new MultipleChoiceAnswerPanel(activity, answerListener);
                    answerPanel.setQuestion(pq);
                    p = answerPanel;
                } else {
                    MultipleChoicePanel p1 = new MultipleChoicePanel(activity);
                    p1.setQuestion(pq);
                    setAnalysis(p1, pq);
                    p = p1;
                }
                break;
        }
        return p;
    }

    /**
     * Decides by the first question's type only and passes the whole list to one panel. Type 6
     * gets a sorting panel in both states; types 3 and 8 get a merged quiz panel only while
     * unfinished. A null result tells showPanels to fall back to per-question panels.
     */
    private QuestionSetPanel createMergedPanel(List<PanelQuestion> questions) {
        QuestionSetPanel p;
        switch (questions.get(0).getType()) {
            case 6:
                if (!finished) {
                    ParagraphSortingPanel p1 = new ParagraphSortingPanel(activity, answerListener);
                    p1.setQuestions(questions);
                    p = p1;
                } else {
                    ParagraphSortingAnlsPanel p1 = new ParagraphSortingAnlsPanel(activity);
                    p1.setQuestions(questions);
                    // As in setAnalysis, the first language point's content serves as the full
                    // text.
                    if (languagePoints != null && languagePoints.size() > 0) {
                        p1.setFullText(languagePoints.get(0).content);
                    }
                    p = p1;
                }
                return p;
            case 3:
                if (!finished) {
                    BankedClozePanel p1 = new BankedClozePanel(activity, answerListener);
                    p1.setQuestions(questions);
                    return p1;
                }
                break;
            case 8:
                if (!finished) {
                    SentenceClozePanel p1 = new SentenceClozePanel(activity, answerListener);
                    p1.setQuestions(questions);
                    return p1;
                }
                break;
        }
        return null;
    }

    /**
     * Gives an analysis panel the question's explanation and, when language points exist, the
     * first one's content as full text; null arguments are ignored.
     */
    private void setAnalysis(AnalysisPanel p, PanelQuestion pq) {
        if (p == null || pq == null) {
            return;
        }
        p.setCurrentQuestion(pq.getAnlsText());
        if (languagePoints != null && languagePoints.size() > 0) {
            p.setFullText(languagePoints.get(0).content);
        }
    }

    /**
     * Applies a choice of option oId on question qId within one list and returns {answered id,
     * cleared id}, each -1 when none applies. A question counts as finished while it holds any
     * user option. If several questions lose the option, only the last id is returned. Example: in
     * a merged panel, if question 4 held option 30 and the user puts 30 on question 5, question 4
     * loses it and becomes unfinished, and the result is {5, 4}.
     */
    long[] markOptions(List<? extends Question> list, long qId, long oId) {
        long answerQId = -1;
        long unanswerQId = -1;
        for (Question q : list) {

            // Find the answered question and mark its options; in a merged panel,
            // the same option is taken away from any other question that held it
            boolean found = q.getId() == qId;
            if (!found) {
                if (mergedPanel) {
                    for (Option option : q.getOptions()) {
                        if (option.getId() == oId && option.isUserOption()) {
                            option.setIsUserOption(false);
                            q.setIsFinished(false);
                            unanswerQId = q.getId();
                        }
                    }
                }
                continue;
            }

            answerQId = q.getId();

            // Type 10 toggles oId so several options can be held. For example, with options 1 and
            // 2 held, tapping 2 leaves only 1 and the question stays finished; tapping 1 then
            // leaves none, and finished becomes false.
            if (q.getType() == 10) {
                boolean isFinished = false;
                for (Option option : q.getOptions()) {
                    if (option.getId() == oId) {
                        option.setIsUserOption(!option.isUserOption());
                    }
                    if (option.isUserOption()) {
                        isFinished = true;
                    }
                }
                q.setIsFinished(isFinished);
            } else {
                boolean isFinished = false;
                for (Option option : q.getOptions()) {
                    // Every option is rewritten, so the previous choice is cleared. An oId that is
                    // not among the options clears them all and leaves the question unfinished.
                    option.setIsUserOption(option.getId() == oId);
                    if (option.isUserOption()) {
                        isFinished = true;
                    }
                }
                q.setIsFinished(isFinished);
            }
        }
        return new long[] {answerQId, unanswerQId};
    }

    /**
     * This and the word and playback setters below act only once a view exists and the article is
     * finished; otherwise the call is ignored.
     */
    public void showLearnedWords(List<Match> learnedWords) {
        if (articleView != null && finished) {
            articleView.setLearnedWords(learnedWords);
        }
    }

    public void showUnlearnedWords(List<Match> unlearnedWords) {
        if (articleView != null && finished) {
            articleView.setUnLearnedWords(unlearnedWords);
        }
    }

    public void showWordGroups(List<WordGroup> wordGroups) {
        if (articleView != null && finished) {
            articleView.setWordGroupList(wordGroups);
        }
    }

    /**
     * visible is passed on as the view's playback-enabled flag.
     */
    public void setPanelVisible(boolean visible) {
        if (articleView != null && finished) {
            articleView.setPlaybackEnabled(visible);
        }
    }

    /**
     * visible is passed on as the view's playback-paused flag.
     */
    public void setSearchVisible(boolean visible) {
        if (articleView != null && finished) {
            articleView.setPlaybackPaused(visible);
        }
    }

    /**
     * Stores the id for the layout listener's onShown, which selects the question and moves to it
     * the next time the layout shows; the layout is reset before the id is stored.
     */
    public void setPendingId(long id) {
        if (questionLayout != null) {
            questionLayout.resetLayout();
        }
        pendingId = id;
    }

    /**
     * Forwards to the article view's onAnswer with the select flag; nothing happens before
     * renderView creates a view.
     */
    void selectArticleOption(long idToAdvance, boolean select) {
        if (articleView != null) {
            articleView.onAnswer(idToAdvance, select);
        }
    }

    /**
     * Selects the panel page at the question's index and, for a merged panel, also tells the
     * single set panel which question is current. The layout is reset even when no question
     * matches.
     */
    void moveToQuestion(long id) {
        if (actionPanel != null && panelQuestions != null) {
            for (PanelQuestion pq : panelQuestions) {
                if (pq.getId() == id) {
                    int index = panelQuestions.indexOf(pq);
                    actionPanel.selectQuestion(index);
                    if (mergedPanel) {
                        QuestionSetPanel p = (QuestionSetPanel) panels.get(0);
                        p.setCurrentQuestion(pq);
                    }
                }
            }
        }
        if (questionLayout != null) {
            questionLayout.resetLayout();
        }
    }

    /**
     * After an answer, jumps to the next unfinished question after the answered one; type 10 stays
     * put so more options can be toggled. For example, with four questions where 0 and 1 are
     * finished, answering 1 moves to 2. When every other question is finished, nextUnfinished
     * returns the same index and nothing moves. For per-question pages, skipSelect is set so the
     * resulting page change is not selected again; the merged branch breaks out before setting it.
     */
    void advanceQuestion(long id) {
        if (actionPanel != null && panelQuestions != null) {
            int index = 0;
            int offset;
            for (PanelQuestion pq : panelQuestions) {
                if (pq.getId() == id) {
                    if (pq.getType() == 10) {
                        break;
                    }
                    offset = nextUnfinished(index);
                    if (index != offset) {
                        selectArticleOption(panelQuestions.get(offset).getId(), false);
                        actionPanel.selectQuestion(offset);
                        if (mergedPanel) {
                            QuestionSetPanel p = (QuestionSetPanel) panels.get(0);
                            p.setCurrentQuestion(panelQuestions.get(offset));
                            break;
                        }
                        skipSelect = true;
                    }
                    break;
                }
                index++;
            }
        }
    }

    // Index of the next unfinished question after cur, wrapping around; cur if there is none
    private int nextUnfinished(int cur) {
        int next = cur + 1;
        // Example: with size 4, cur 2 and only question 0 unfinished, next goes to 3 (finished),
        // then 4 wraps to 0, and the loop stops and returns 0. With every other question finished,
        // the loop ends back at cur.
        while (next != cur) {
            if (next >= panelQuestions.size()) {
                next = 0;
                continue;
            }
            if (panelQuestions.get(next).isFinished()) {
                next++;
            } else {
                break;
            }
        }
        return next;
    }

    /**
     * Forwards qId to the article view's setAnswer; it is ignored before a view exists.
     */
    public void setAnswer(long qId) {
        if (articleView != null) {
            articleView.setAnswer(qId);
        }
    }

    /**
     * Reapplies the theme to the sequence layout, each panel and the article view. actionPanel
     * must already exist, since it is used without a null check.
     */
    public void refreshPanels() {
        actionPanel.applyTheme();
        if (panels != null) {
            for (BasePanel p : panels) {
                p.applyTheme();
            }
        }
        if (articleView != null) {
            articleView.invalidate();
        }
    }

    /**
     * Clears focus in the article view; the view stays in the container.
     */
    public void release() {
        if (articleView != null) {
            articleView.clearAllFocus();
        }
    }

    public void setCallback(PanelCallback callback) {
        this.callback = callback;
    }

    /**
     * Submit is enabled only when each panel question is finished; an empty list leaves it
     * disabled.
     */
    public void updateSubmitState() {
        boolean enable = false;
        for (PanelQuestion q : panelQuestions) {
            enable = q.isFinished();
            if (!enable) {
                break;
            }
        }
        questionLayout.setSubmitEnabled(enable);
    }

    /**
     * The draw-finished listener calls onQuestionsFinished and the measure listener calls onExit.
     */
    public interface PanelCallback {
        void onQuestionsFinished();
        void onExit();
    }
}
