/*
 * Shows the result screen after an intensive-reading quiz: it binds the analysis service, waits
 * for an init event on the event bus, then builds one numbered circle per question in a
 * five-column grid and marks each one by whether the user picked a correct option. The ids come in
 * as intent extras set by createIntent. Loading, failure and retry are shown through the indicator
 * wrapper. Tapping a circle or the analysis button leads to openAnalysis, which starts the
 * analysis screen with the same book data.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.reader.action.panel.OptionCircleView;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.model.IntensiveReadingAnlsInitEvent;
import com.solvilix.reader.model.IntensiveReadingAnlsWrapper;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.UserAnswers;
import com.solvilix.reader.service.AnlsServiceConnection;
import com.solvilix.reader.service.IntensiveReadingAnlsService;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class IntensiveReadingFinishActivity extends ReaderActivity {

    private static final String BOOK_ID_KEY = "book_id";
    private static final String BOOK_PRICE_KEY = "book_price";
    private static final String ARTICLE_ID_KEY = "article_id";
    private static final String BOOK_NAME_KEY = "book_name";
    private static final String IS_PURCHASE_KEY = "is_purchase";
    private IndicatorWrapper indicator;
    private GridLayout optionContainer;
    private TextView answerInfoView;
    private TextView rightCountView;
    private TextView analysisButton;
    /**
     * Read from the intent in onCreate, with -1 when the extra is absent, and passed on to the
     * service lookup and to the analysis screen.
     */
    long articleId;
    private int bookPrice;
    private long bookId;
    /**
     * Starts from the intent and is then kept up to date by BookStatusChangeEvent, so openAnalysis
     * passes the latest purchase state.
     */
    private boolean purchased;
    /**
     * Replaced as a whole in showResult; markUserOption and renderOptionGrid both read this list.
     */
    private List<PanelQuestion> questions = new ArrayList<>();
    /**
     * Kept in milliseconds; formatDuration divides it back to seconds.
     */
    private long usedTime;
    private int correctCount;
    private AnlsServiceConnection serviceConnection;
    private boolean serviceBound;
    /**
     * Package-visible and not assigned anywhere in this class; showResult reads it only after the
     * connection reports connected.
     */
    IntensiveReadingAnlsService service;
    private IntensiveReadingAnlsWrapper analysisData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intensive_reading_finish);
        bookId = getIntent().getLongExtra(BOOK_ID_KEY, -1l);
        articleId = getIntent().getLongExtra(ARTICLE_ID_KEY, -1l);
        bookPrice = getIntent().getIntExtra(BOOK_PRICE_KEY, 0);
        purchased = getIntent().getBooleanExtra(IS_PURCHASE_KEY, false);
        indicator = (IndicatorWrapper) findViewById(R.id.indicator_container);
        answerInfoView = (TextView) findViewById(R.id.intensive_reading_finish_answer_info);
        rightCountView = (TextView) findViewById(R.id.intensive_reading_finish_right_answer_cnt);
        analysisButton = (TextView) findViewById(R.id.intensive_reading_finish_anls);
        optionContainer = (GridLayout) findViewById(R.id.intensive_reading_finish_option_container);

        analysisButton.setOnClickListener(new IntensiveFinishRetryListener(this));
        serviceConnection = new FinishReadingServiceConnection(this);
        indicator.setOnHandleFailureListener(new IntensiveReadingFinishRetryListener(this));
        // Registering before bindAnlsService means an init event posted once the bind is under way
        // is already received.
        EventBusHelper.register(this);
        bindAnlsService();
        // The spinner stays up until an init event calls showResult or showFailure.
        showLoading();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onBackPressed() {
        // The up arrow goes through onBackPressed, so both the up arrow and the back key go to
        // home() rather than to the previous screen.
        home();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
        // Unbinding here pairs with the bind in onCreate; the serviceBound flag keeps a repeated
        // call from unbinding twice.
        unbindAnlsService();
    }

    public void onEventMainThread(IntensiveReadingAnlsInitEvent event) {
        // Events that arrive before the service connection is up are dropped, so showResult never
        // runs without a connected service.
        if (!serviceConnection.isConnected()) {
            return;
        }
        if (event.isInitSuccess()) {
            showResult();
        } else {
            showFailure();
        }
    }

    /**
     * Only purchase and trial change the flag; any other status leaves it as it was.
     */
    public void onEventMainThread(BookStatusChangeEvent event) {
        if (event.isPurchase()) {
            purchased = true;
        } else if (event.isTrial()) {
            purchased = false;
        }
    }

    private void bindAnlsService() {
        Intent intent = new Intent(this, IntensiveReadingAnlsService.class);
        // bindService returns false when the bind fails, and unbindAnlsService then does nothing.
        serviceBound = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    protected void unbindAnlsService() {
        // Unbinding is skipped when the bind call did not succeed or was already undone.
        if (!serviceBound) {
            return;
        }
        serviceBound = false;
        unbindService(serviceConnection);
    }

    private void showResult() {
        hideLoading();
        // The wrapper is looked up by article id, so this screen shows whatever the service has
        // loaded for that article.
        analysisData = service.getLoadedWrapper(articleId);
        if (analysisData.getUserAnswers() != null) {
            // The time is multiplied by 1000 here, and formatDuration divides it by 1000 again.
            usedTime = analysisData.getUserAnswers().usedTime * 1000;
            correctCount = analysisData.getUserAnswers().correctNum;
        }
        // Each quiz becomes a fresh PanelQuestion, so the marks set below start from an unmarked
        // state.
        List<PanelQuestion> quizList = new ArrayList<>();
        for (Quiz quiz : analysisData.getQuizList()) {
            quizList.add(new PanelQuestion(quiz));
        }
        questions = quizList;
        if (analysisData.getUserAnswers() != null) {
            for (UserAnswers.Answer answer : analysisData.getUserAnswers().answers) {
                if (answer != null && StringUtils.isNotBlank(answer.choiceId)) {
                    // One answer can hold several choices separated by commas, e.g. "12,15" marks
                    // options 12 and 15 of that quiz. Long.parseLong throws NumberFormatException
                    // on any part that is not a number.
                    String[] choiceIds = answer.choiceId.split(",");
                    for (String id : choiceIds) {
                        markUserOption(answer.quizId, Long.parseLong(id));
                    }
                }
            }
        }
        renderOptionGrid();
    }

    /**
     * Marks only the first question whose id matches. That question counts as finished even if no
     * option id matches.
     */
    private void markUserOption(long quizId, long optionId) {
        for (PanelQuestion question : questions) {
            if (question.getId() == quizId) {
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

    private void renderOptionGrid() {
        if (null != questions) {
            // The count comes from the whole list, so fake and null entries are counted here even
            // though the grid below skips them.
            int questionCnt = questions.size();
            String timeStr = formatDuration(usedTime);
            answerInfoView.setText("共 " + questionCnt + " 题，用时 " + timeStr + "，答对");
            String rightCnt = "" + correctCount;
            int colorGreen = ThemeUtils.getColor(this, R.color.base_green);
            SpannableString rightCntStr = new SpannableString(rightCnt + " 题");
            // Both spans cover only the digits, e.g. correctCount 7 styles the range 0 to 1,
            // leaving " 题" in normal size and color.
            rightCntStr.setSpan(new ForegroundColorSpan(colorGreen), 0, rightCnt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rightCntStr.setSpan(new RelativeSizeSpan(4), 0, rightCnt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            rightCountView.setText(rightCntStr);
            // pos counts only the entries that get a circle, so skipped fake or null questions
            // leave no gaps in the grid.
            int pos = -1;
            for (PanelQuestion question : questions) {
                if (question == null || question.isFake()) {
                    continue;
                }
                pos++;
                GridLayout.LayoutParams param;
                // Row is pos / 5 and column is pos % 5, e.g. pos 7 lands in row 1, column 2.
                // Columns 0, 2 and 4 get no weight, while columns 1 and 3 get weight 1.0 and share
                // the spare width.
                if (pos % 5 == 0 || pos % 5 == 2 || pos % 5 == 4) {
                    param = new GridLayout.LayoutParams(
                            GridLayout.spec(pos / 5),
                            GridLayout.spec(pos % 5));
                } else {
                    param = new GridLayout.LayoutParams(
                            GridLayout.spec(pos / 5),
                            GridLayout.spec(pos % 5, 1.0f));
                }
                OptionCircleView view = (OptionCircleView) LayoutInflater.from(this).
                        inflate(R.layout.layout_apq_option_circle_view, null).
                        findViewById(R.id.apq_option_circle_view);
                view.setText(question.getSequence() + "");

                boolean correct = false;
                if (question.isFinished()) {
                    for (Option option : question.getOptions()) {
                        // The "|| correct" keeps the flag true once any option is both picked and
                        // an answer. Unfinished questions stay not correct.
                        correct = option.isUserOption() && option.isAnswer() || correct;
                    }
                }
                if (correct) {
                    view.setOptionStats(34);
                } else {
                    view.setOptionStats(35);
                }
                // The question id is stored as the tag for the click listener to read.
                view.setTag(question.getId());
                view.setOnClickListener(new IntensiveReadingFinishClickListener(this));

                // The inflated item is not attached yet, so getRootView returns its layout root,
                // and the whole item is added to the grid.
                optionContainer.addView(view.getRootView(), param);
            }
        }

    }

    void openAnalysis(long quizId) {
        // A negative id opens the analysis from the start; any other id opens it at that question.
        if (quizId < 0) {
            startActivity(IntensiveReadingAnlsActivity.createIntent(this, getBookName(), bookId, bookPrice, articleId, purchased));
        } else {
            startActivity(IntensiveReadingAnlsActivity.createIntentWithQuestion(this, getBookName(), bookId, bookPrice, articleId, quizId, purchased));
        }
    }

    private String formatDuration(long duration) {
        duration /= 1000;
        // e.g. 3725000 ms becomes 3725 s, which is 1 hour, 2 minutes and 5 seconds.
        String timeStr = duration / 3600 + " 小时 " + (duration % 3600) / 60 + " 分 " + (duration % 60) + " 秒";
        return timeStr;
    }

    private void showLoading() {
        if (indicator != null) {
            indicator.showLoading();
        }
    }

    public void showFailure() {
        if (indicator != null) {
            indicator.showFailure();
        }
    }

    private void hideLoading() {
        if (indicator != null) {
            indicator.hideLoading();
        }
    }

    public String getBookName() {
        return getIntent().getStringExtra(BOOK_NAME_KEY);
    }

    public static Intent createIntent(Context context, String bookName, long bookId, int bookPrice, long articleId, boolean purchased) {
        Intent intent = new Intent(context, IntensiveReadingFinishActivity.class);
        intent.putExtra(BOOK_NAME_KEY, bookName);
        intent.putExtra(BOOK_ID_KEY, bookId);
        intent.putExtra(BOOK_PRICE_KEY, bookPrice);
        intent.putExtra(ARTICLE_ID_KEY, articleId);
        intent.putExtra(IS_PURCHASE_KEY, purchased);
        return intent;
    }
}
