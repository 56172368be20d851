/*
 * Shows the analysis of an article whose test is already finished. It binds
 * IntensiveReadingAnlsService, and on a successful IntensiveReadingAnlsInitEvent it fills the
 * header and the quiz panel with quiz list, user answers and language points. At the same time
 * onCreate asks ReadingApi for three lists about the article (all vocabulary, unlearned vocabulary
 * and annotations) and hands each reply to its own callback class. A search panel presenter
 * handles word lookups, and the back key and header taps close that panel before doing anything
 * else. Filter changes switch panel visibility or request the vocabulary lists again.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.action.panel.ActionPanelPresenter;
import com.solvilix.reader.action.panel.ActionPanelQuestionLayout;
import com.solvilix.reader.action.panel.ActionPanelSearchLayout;
import com.solvilix.reader.model.IntensiveReadingAnlsInitEvent;
import com.solvilix.reader.model.IntensiveReadingAnlsWrapper;
import com.solvilix.reader.model.IntensiveReadingFinishCloseEvent;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.model.TestInfo;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.quiz.QuizPanelController;
import com.solvilix.reader.service.AnlsServiceConnection;
import com.solvilix.reader.service.IntensiveReadingAnlsService;
import com.solvilix.reader.util.RenderOptions;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.reader.view.JustifyTextView;
import com.thunderenglishstudio.thunderreader.R;

import java.util.List;

public class IntensiveReadingAnlsActivity extends BlurredBackgroundActivity {

    QuizPanelController questionPanel;
    ActionPanelPresenter searchPanel;
    IntensiveReadingAnlsService readingService;
    private AnlsServiceConnection serviceConnection;
    private boolean serviceBound = false;
    private IntensiveReadingAnlsWrapper anlsWrapper;
    List<Match> matches;
    List<Match> phraseMatches;
    List<WordGroup> wordGroups;

    /**
     * Package-private so the helper callback and listener classes can reach them.
     */
    boolean pendingMatches = false;
    boolean pendingPhrases = false;
    boolean pendingWordGroups = false;

    private LinearLayout headerView;
    private JustifyTextView titleView;
    private JustifyTextView explanationView;
    private TextView articleNameView;
    private TextView testTimeView;
    private LinearLayout container;
    private ActionPanelSearchLayout searchPanelLayout;

    boolean stopped = false;

    private static final String BOOK_NAME_KEY = "book_name";
    private static final String ARTICLE_ID_KEY = "article_id";
    private static final String BOOK_ID_KEY = "book_id";
    private static final String BOOK_PRICE_KEY = "book_price";
    private static final String IS_PURCHASE_KEY = "is_purchase";
    /**
     * Set only by createIntentWithQuestion; home() uses its presence to decide how to leave.
     */
    private static final String QUESTION_ID_KEY = "question_id";

    @Override
    public int getLayoutId() {
        return R.layout.activity_intensive_reading_anls;
    }

    @Override
    public String getBookTitle() {
        return getIntent().getStringExtra(BOOK_NAME_KEY);
    }

    @Override
    public long getBookId() {
        return getIntent().getLongExtra(BOOK_ID_KEY, -1);
    }

    @Override
    public int getBookPrice() {
        return getIntent().getIntExtra(BOOK_PRICE_KEY, 0);
    }

    @Override
    public long getArticleId() {
        return getIntent().getLongExtra(ARTICLE_ID_KEY, -1);
    }

    @Override
    public boolean isPurchased() {
        return getIntent().getBooleanExtra(IS_PURCHASE_KEY, false);
    }

    @Override
    public void onBookReady() {
    }

    @Override
    public void onArticleReady() {

    }

    @Override
    public void openArticle(long articleId, boolean isFinished) {
        if (isFinished) {
            finish();
            startActivity(IntensiveReadingAnlsActivity.createIntent(this, getBookTitle(), getBookId(),
                    getBookPrice(), articleId, isPurchased()));
        } else {
            finish();
            startActivity(IntensiveReadingActivity.createIntent(this, getBookTitle(), getBookId(),
                    getBookPrice(), articleId, isPurchased()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection must exist before registering on the bus, because the init event handler
        // calls serviceConnection.isConnected().
        serviceConnection = new IntensiveAnlsServiceConnection(this);
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }
        headerView = (LinearLayout) findViewById(R.id.header);
        container = (LinearLayout) findViewById(R.id.container);
        titleView = (JustifyTextView) findViewById(R.id.title);
        articleNameView = (TextView) findViewById(R.id.article_name);
        explanationView = (JustifyTextView) findViewById(R.id.test_explanation);
        testTimeView = (TextView) findViewById(R.id.test_time);

        titleView.setOnClickListener(this);
        testTimeView.setOnClickListener(this);
        explanationView.setOnClickListener(this);
        headerView.setOnClickListener(this);

        questionPanel = new QuizPanelController(this,
                (ViewGroup) findViewById(R.id.content),
                (ActionPanelQuestionLayout) findViewById(R.id.action_panel_question_layout)
        );
        searchPanelLayout = (ActionPanelSearchLayout) findViewById(R.id.action_panel_search_layout);
        // searchPanelListener is a field initializer, so it already holds its value when onCreate
        // runs.
        searchPanelLayout.setOnPanelChangeListener(searchPanelListener);
        searchPanel = new ActionPanelPresenter(IntensiveReadingAnlsActivity.this, searchPanelLayout);
        // The analysis is untimed, so pause is hidden while the words filter is offered.
        setWordsFilterVisible(true);
        setPauseVisible(false);
        showLoading();
        bindReadingService();
        // The API requests do not wait for the service; they run alongside the binding.
        loadAnalysisData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike the test screen, nothing is saved locally before unbinding.
        EventBusHelper.post(this);
        unbindReadingService();
    }

    @Override
    public void onBackPressed() {
        if (searchPanel != null && searchPanel.isSearchVisible()) {
            searchPanel.showEmpty();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void home() {
        // When the screen was opened for a question, home simply finishes and returns to the
        // caller instead of taking the default home action.
        long questionId = getIntent().getLongExtra(QUESTION_ID_KEY, -1);
        if (questionId != -1) {
            finish();
        } else {
            super.home();
        }
    }

    private void bindReadingService() {
        Intent intent = new Intent(this, IntensiveReadingAnlsService.class);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindReadingService() {
        // unbindService throws if the connection is not bound, so it runs only after a successful bind.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    public void search(String word) {
        if (searchPanel != null) {
            searchPanel.search(word);
        }
    }

    private void loadAnalysisData() {
        // All three requests are sent one after another without waiting, so their replies can
        // arrive in any order.
        loadMatches();
        loadPhrases();
        loadWordGroups();
    }

    private void loadMatches() {
        ((ReadingApi) client).getVocabularyAll(
                this,
                getArticleId(),
                new AnlsLearnedWordsCallback(this, Match.class)
        );
    }

    private void loadPhrases() {
        ((ReadingApi) client).getVocabularyUnlearned(
                this,
                getArticleId(),
                new AnlsUnlearnedWordsCallback(this, Match.class));
    }

    private void loadWordGroups() {
        ((ReadingApi) client).getArticleAnnotation(
                this,
                getArticleId(),
                new AnlsWordGroupCallback(this, WordGroup.class)
        );
    }

    public void onEventMainThread(IntensiveReadingFinishCloseEvent event) {
        // Closes this screen whenever the bus posts a finish-close event.
        finish();
    }

    public void onEventMainThread(IntensiveReadingAnlsInitEvent event) {
        if (serviceConnection.isConnected()) {
            if (event.isInitSuccess()) {
                populateData();
            } else {
                showError();
            }
        }
    }

    final void populateData() {
        // The wrapper is looked up by article id from the service that sent the init event.
        anlsWrapper = readingService.getLoadedWrapper(getArticleId());
        TestInfo testInfo = anlsWrapper.getTestInfo();
        // The suggested time is display-only here; this screen builds no countdown.
        if (testInfo.time != 0) {
            testTimeView.setVisibility(View.VISIBLE);
            testTimeView.setText("建议时间：" + String.valueOf(testInfo.time) + "分钟");
        } else {
            testTimeView.setVisibility(View.GONE);
        }
        explanationView.setContent(testInfo.testExplanation);

        titleView.setContent(anlsWrapper.getArticleContent().titleEn);
        articleNameView.setText(anlsWrapper.getArticleContent().titleCn);

        // Unlike the test screen, the panel also gets the language points to show with each quiz.
        questionPanel.loadWithPoints(
                anlsWrapper.getArticleContent(),
                anlsWrapper.getQuizList(),
                anlsWrapper.getUserAnswers(),
                anlsWrapper.getLanguagePointList());

        questionPanel.refresh();

        // The callback is set only after the panel is loaded and refreshed.
        questionPanel.setCallback(new AnlsContentListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == titleView || view == testTimeView
                || view == explanationView || view == headerView) {
            // An open search panel takes the first tap: the panel is released and the search
            // emptied, without toggling the controls.
            if (isSearchPanelShowing()) {
                questionPanel.release();
                hideSearchPanel();
            } else if (isControlsShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    @Override
    protected void applyBackgroundColors() {
        super.applyBackgroundColors();
        int textColor = ThemeUtils.getColor(this, R.color.base_content_primary_color);
        int backgroundColor = ThemeUtils.getColor(this, R.color.base_common_primary_bg);
        int lineColor = ThemeUtils.getColor(this, R.color.base_line_secondary_color);
        findViewById(R.id.line).setBackgroundColor(lineColor);
        container.setBackgroundColor(backgroundColor);
        articleNameView.setTextColor(textColor);
        explanationView.setTextColor(textColor);
        testTimeView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        questionPanel.refreshPanels();
        // Assumes onCreate has already created searchPanel, since there is no null check.
        searchPanel.retry();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        if (readingService != null) {
            readingService.loadArticle(getArticleId());
        }
    }

    @Override
    protected void onFontSizeChanged(int newTheme) {
        super.onFontSizeChanged(newTheme);
        TextSettings.getInstance().setTextSizeLevel(newTheme);
        if (questionPanel != null) {
            showLoading();
            questionPanel.renderView();
            showContent();
        }
    }

    @Override
    protected void onFilterApplied() {
        super.onFilterApplied();
        if (questionPanel != null) {
            // Visibility follows the learned and unlearned render options stored by RenderOptions.
            questionPanel.setPanelVisible(RenderOptions.isLearnedRendered(this));
            questionPanel.setSearchVisible(RenderOptions.isUnlearnedRendered(this));
        }
        hideControls();
    }

    @Override
    protected void onFilterCleared() {
        super.onFilterCleared();
        // Clearing the filter requests the unlearned list and then the full list again. Word
        // groups are not requested again.
        loadPhrases();
        loadMatches();
        hideControls();
    }

    /*
        action panel methods
     */
    private ActionPanelSearchLayout.ActionPanelListener searchPanelListener = new AnlsActionPanelListener(this);

    public void hideSearchPanel() {
        if (searchPanel != null) {
            searchPanel.showEmpty();
        }
    }

    public boolean isSearchPanelShowing() {
        // No null check, unlike hideSearchPanel, so this must not run before onCreate creates
        // searchPanel.
        return searchPanel.isSearchVisible();
    }
    /*
        end action panel the methods
     */

    public static Intent createIntent(Context context, String bookName, long bookId,
                                      int bookPrice, long articleId, boolean isPurchase) {
        Intent intent = new Intent(context, IntensiveReadingAnlsActivity.class);
        intent.putExtra(BOOK_NAME_KEY, bookName);
        intent.putExtra(BOOK_ID_KEY, bookId);
        intent.putExtra(BOOK_PRICE_KEY, bookPrice);
        intent.putExtra(ARTICLE_ID_KEY, articleId);
        intent.putExtra(IS_PURCHASE_KEY, isPurchase);
        return intent;
    }

    public static Intent createIntentWithQuestion(Context context, String bookName, long bookId,
                                                  int bookPrice, long articleId, long questionId,
                                                  boolean isPurchase) {
        // Reuses createIntent and adds the question id, which makes home() finish instead of
        // taking the default action.
        Intent intent = createIntent(context, bookName, bookId, bookPrice, articleId, isPurchase);
        intent.putExtra(QUESTION_ID_KEY, questionId);
        return intent;
    }

}
