/*
 * Runs one article's reading test, timed or untimed. It binds IntensiveReadingService and waits on
 * the event bus for the service's init result, then fills the header views and the quiz panel from
 * the service's wrapper. When the test info carries a time, a CountDownTimer and a RemainTimer
 * keyed by the article id measure progress, and dialogs cover start, pause, time-up, submit
 * confirmation and submit failure. Submitting goes stopReading, then the service's
 * submitPendingAnswers, then a SubmitAnswerEvent, then submitAnswer, which reports the seconds
 * spent through ReadingApi. The dialogs are built before the service is bound and are rebuilt
 * whenever the theme colors change.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.action.panel.ActionPanelQuestionLayout;
import com.solvilix.reader.event.SubmitAnswerEvent;
import com.solvilix.reader.model.IntensiveReadingInitEvent;
import com.solvilix.reader.model.IntensiveReadingWrapper;
import com.solvilix.reader.model.TestInfo;
import com.solvilix.reader.model.UserAnswers;
import com.solvilix.reader.quiz.QuizPanelController;
import com.solvilix.reader.service.IntensiveReadingService;
import com.solvilix.reader.service.ReadingServiceConnection;
import com.solvilix.reader.util.RemainTimer;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.reader.view.JustifyTextView;
import com.thunderenglishstudio.thunderreader.R;

import java.util.List;

public class IntensiveReadingActivity extends BlurredBackgroundActivity {

    /**
     * Extra keys shared by createIntent and the getters below; a key renamed in one place must be
     * renamed in the other.
     */
    private static final String BOOK_NAME_KEY = "book_name";
    private static final String ARTICLE_ID_KEY = "article_id";
    private static final String BOOK_ID_KEY = "book_id";
    private static final String BOOK_PRICE_KEY = "book_price";
    private static final String IS_PURCHASE_KEY = "is_purchase";

    /**
     * Null until an IntensiveReadingInitEvent reports success and loadReadingData runs.
     */
    IntensiveReadingWrapper readingWrapper;
    private UserAnswers userAnswers;
    /**
     * Assigned outside this class's own methods once the service connects, so every call into it
     * is guarded by a null check.
     */
    IntensiveReadingService readingService;
    private ReadingServiceConnection serviceConnection;
    /**
     * True only when bindService returned true; unbindReadingService relies on it to avoid
     * unbinding twice or unbinding a failed bind.
     */
    private boolean serviceBound = false;
    boolean pendingFinish = false;

    private LinearLayout container;
    private JustifyTextView titleView;
    private JustifyTextView explanationView;
    private TextView articleNameView;
    private TextView testTimeView;
    TextView countTimerView;
    private TextView pauseTimeView;
    private TextView pauseContentView;

    QuizPanelController questionPanel;

    /**
     * Its getRemainingTime result is used in this class as time already spent, not time left (see
     * loadReadingData and submitAnswer).
     */
    RemainTimer readingTimer;
    /**
     * Non-null only for a timed test, that is when testInfo.time is not 0. onStop, onResume,
     * showPauseDialog and the pause dialog use this null to tell timed tests from untimed ones.
     */
    CountDownTimer countDownTimer;
    AlertDialog startDialog;
    private AlertDialog pauseDialog;
    private AlertDialog submitConfirmDialog;
    AlertDialog submitFailDialog;
    AlertDialog timeUpDialog;
    /**
     * Total allowed time in milliseconds; it stays 0 for an untimed test, which switches off the
     * cap in submitAnswer.
     */
    long timeLimit;
    /**
     * Written by formatTime as a side effect and read right afterwards by updatePauseTime.
     */
    private int minutes, seconds;
    /**
     * Millisecond value shown in the pause dialog and handed to the rebuilt countdown when the
     * user resumes.
     */
    long elapsedTime;
    /**
     * Set in onStop and cleared at the end of onResume, so onResume can tell a return from the
     * background apart from the first start.
     */
    private boolean stopped = false;
    boolean pendingResume = false;

    int[] countdownIcons = {R.drawable.icon_countdown_1,
            R.drawable.icon_countdown_2,
            R.drawable.icon_countdown_3,
            R.drawable.icon_countdown_4};

    @Override
    public String getBookTitle() {
        return getIntent().getStringExtra(BOOK_NAME_KEY);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intensive_reading;
    }

    @Override
    public long getBookId() {
        // Returns -1 when the extra is missing; the same default feeds the RemainTimer key and the
        // API calls.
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The connection must exist before registering on the bus, because the event handlers call
        // serviceConnection.isConnected().
        serviceConnection = new IntensiveReadingServiceConnection(this);
        if (!EventBusHelper.isRegistered(this)) {
            EventBusHelper.register(this);
        }
        container = (LinearLayout) findViewById(R.id.container);
        titleView = (JustifyTextView) findViewById(R.id.title);
        explanationView = (JustifyTextView) findViewById(R.id.test_explanation);
        articleNameView = (TextView) findViewById(R.id.article_name);
        testTimeView = (TextView) findViewById(R.id.test_time);
        countTimerView = (TextView) findViewById(R.id.count_timer);

        questionPanel = new QuizPanelController(this,
                (ViewGroup) findViewById(R.id.content),
                (ActionPanelQuestionLayout) findViewById(R.id.action_panel_question_layout)
        );

        // The article id is passed as a string, which is "-1" when the extra is absent.
        readingTimer = new RemainTimer(this, String.valueOf(getArticleId()));

        articleNameView.setOnClickListener(this);
        countTimerView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        testTimeView.setOnClickListener(this);
        explanationView.setOnClickListener(this);

        // A disabled view fires no clicks, so the count_timer branch in onClick cannot open the
        // pause dialog while this stays false.
        countTimerView.setEnabled(false);
        setWordsFilterVisible(false);
        setPauseVisible(true);
        showLoading();

        // The dialogs must exist before the service is bound, because onStop, the event handlers
        // and showPauseDialog use them without null checks.
        applyDialogTheme();

        // The load result comes back later as an IntensiveReadingInitEvent rather than from this
        // call.
        bindReadingService();
    }

    @Override
    public void onBookReady() {

    }

    @Override
    public void onArticleReady() {

    }

    @Override
    public void openArticle(long id, boolean isFinished) {
        if (isFinished) {
            finish();
            startActivity(IntensiveReadingAnlsActivity.createIntent(this, getBookTitle(), getBookId(),
                    getBookPrice(), id, isPurchased()));
        } else {
            finish();
            startActivity(IntensiveReadingActivity.createIntent(this, getBookTitle(), getBookId(),
                    getBookPrice(), id, isPurchased()));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the countdown ticking in the background. Resuming always builds a new timer from
        // elapsedTime rather than restarting this one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        hideControls();
        updatePauseTime();
        stopped = true;
        // When the pause dialog is already up, showPauseDialog has already paused the reading
        // timer, so it is not paused a second time.
        if (!pauseDialog.isShowing()) {
            readingTimer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A timed test that went to the background comes back behind the blur with the pause
        // dialog, and its start button rebuilds the countdown.
        if (countDownTimer != null && stopped && pendingResume && !isFinishing()) {
            showBlurTransition();
            pauseDialog.show();
        } else if (countDownTimer == null && stopped && pendingResume && !isFinishing()) {
            // An untimed test has no pause dialog, so the timer that onStop paused goes on here.
            readingTimer.resume();
        }
        stopped = false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Requires the menu inflated by the superclass to contain R.id.search; findItem would
        // return null otherwise.
        menu.findItem(R.id.search).setVisible(false);
        return true;
    }

    /**
     * Chooses the day or night dialog style and builds all five dialogs again, replacing the old
     * references and pauseTimeView and pauseContentView. It runs from onCreate and from
     * applyBackgroundColors.
     */
    private void applyDialogTheme() {
        int theme;
        if (ThemeUtils.isDayMode2(this)) {
            theme = R.style.SolvilixReader_Apptheme_Dialog_Day;
        } else {
            theme = R.style.SolvilixReader_Apptheme_Dialog_Night;
        }
        createStartDialog(theme);
        createTimeUpDialog(theme);
        createPauseDialog(theme);
        createSubmitConfirmDialog(theme);
        createSubmitFailDialog(theme);
    }

    private void createStartDialog(int theme) {
        startDialog = new AlertDialog.Builder(this, theme)
                .setMessage("\n开始阅读后请在规定时间内完成文章阅读和答题\n")
                .setPositiveButton("开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        hideControls();
                        // Starts the countdown and the timer and takes the blur away.
                        new ResumeDialogListener(IntensiveReadingActivity.this).onClick(dialog, which);
                    }
                }).setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).create();
        // Neither an outside tap nor the back key can close this dialog, so the user has to pick
        // start or exit.
        startDialog.setCanceledOnTouchOutside(false);
        startDialog.setCancelable(false);
    }

    private void createTimeUpDialog(int theme) {
        timeUpDialog = new AlertDialog.Builder(this, theme)
                .setMessage("\n规定答题时间已到，答案将自动提交，请查看解析\n")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The spinner stays up until SubmitAnswerEvent arrives and
                        // onEventMainThread handles it.
                        showProgress();
                        stopReading();
                    }
                }).create();
        timeUpDialog.setCanceledOnTouchOutside(false);
        timeUpDialog.setCancelable(false);
    }

    private void createPauseDialog(int theme) {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_pause_dialog, null);
        // These two views live inside the dialog layout, so each rebuild of the dialog replaces
        // them.
        pauseTimeView =  (TextView) view.findViewById(R.id.pause_time);
        pauseContentView = (TextView) view.findViewById(R.id.pause_content);
        pauseDialog = new AlertDialog.Builder(this, theme).setView(view)
                .setPositiveButton("开始", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // For an untimed test the start button only hides the controls, since
                        // there is no countdown to rebuild.
                        if (countDownTimer != null) {
                            // continue counting down from the time left when paused
                            countDownTimer = createCountDownTimer(elapsedTime, 1000);
                            countDownTimer.start();
                            readingTimer.resume();
                        }
                        hideControls();
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                    }
                }).create();
        pauseDialog.setCancelable(false);
    }

    private void createSubmitConfirmDialog(int theme) {
        submitConfirmDialog = new AlertDialog.Builder(this, theme)
                .setMessage("\n提交答案表示答题结束，答案不可更改，确认提交\n")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgress();
                        stopReading();
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        timeUpDialog.setCanceledOnTouchOutside(false);
        timeUpDialog.setCancelable(false);
    }

    private void createSubmitFailDialog(int theme) {
        submitFailDialog = new AlertDialog.Builder(this, theme)
                .setMessage("\n提交答案失败，是否再次提交？\n")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Retrying runs the same submit path again, and its outcome comes back as
                        // another SubmitAnswerEvent.
                        dialog.dismiss();
                        showProgress();
                        stopReading();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Leaves without submitting. Unbinding first keeps the connection from
                        // outliving the activity.
                        unbindReadingService();
                        finish();
                    }
                })
                .create();
        submitFailDialog.setCanceledOnTouchOutside(false);
        submitFailDialog.setCancelable(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (readingService != null) {
            // Saves progress before the connection is dropped, while the service reference is
            // still usable.
            readingService.saveLocally();
        }
        // Posts the activity itself on the bus for any subscribers once it is being destroyed.
        EventBusHelper.post(this);
        unbindReadingService();
    }

    private void bindReadingService() {
        Intent intent = new Intent(this, IntensiveReadingService.class);
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void unbindReadingService() {
        // unbindService throws if the connection is not bound. The bind state is checked before
        // unbinding.
        if (serviceBound) {
            serviceBound = false;
            unbindService(serviceConnection);
        }
    }

    /**
     * Format time to string
     * @param time total milliseconds
     */
    String formatTime(long time) {
        minutes = (int) time / 1000 / 60;
        seconds = (int) (time / 1000) % 60;

        String min = minutes < 10 ? "0" + String.valueOf(minutes) : String.valueOf(minutes);
        String sec = seconds < 10 ? "0" + String.valueOf(seconds) : String.valueOf(seconds);
        return min + ":" + sec;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.count_timer) {
            showPauseDialog();
        } else if (view == titleView || view == testTimeView
                || view == explanationView || view == articleNameView) {
            if (isControlsShown()) {
                hideControls();
            } else {
                showControls();
            }
        }
    }

    public void onEventMainThread(IntensiveReadingInitEvent event) {
        // Events that arrive before the connection reports itself connected are dropped, because
        // loadReadingData reads readingService.
        if (serviceConnection.isConnected()) {
            if (event.isInitSuccess()) {
                loadReadingData();
            } else {
                showError();
            }
        }
    }

    public void onEventMainThread(SubmitAnswerEvent event) {
        if (event.isSuccess()) {
            submitAnswer();
        } else {
            dismissProgress();  // hide loading progress
            // No dialog is shown on an activity that is already finishing.
            if (!isFinishing()) {
                submitFailDialog.show();
            }
        }
    }

    private void loadReadingData() {
        readingWrapper = readingService.getWrapper();
        userAnswers = readingWrapper.getUserAnswers();
        TestInfo testInfo = readingWrapper.getTestInfo();
        // Time already spent, or -1 when nothing has been recorded for this article yet.
        long remainTime = readingTimer.getRemainingTime();
        if (testInfo.time != 0) {
            countTimerView.setVisibility(View.VISIBLE);
            testTimeView.setVisibility(View.VISIBLE);
            testTimeView.setText("建议时间：" + String.valueOf(testInfo.time) + "分钟");
            // A 15-minute test gives 15*60*1000 = 900000 ms.
            timeLimit = testInfo.time * 60 * 1000;
            setPauseVisible(true);
            // With a 900000 limit: -1 gives 900000, 300000 spent gives 600000, and 1000000 spent
            // is clamped to 0 instead of a negative length. The timer is only built here and
            // starts from a dialog's start button.
            countDownTimer = createCountDownTimer(remainTime == -1
                    ? timeLimit : Math.max(0, timeLimit - remainTime), 1000);
        } else {
            setPauseVisible(false);
            testTimeView.setVisibility(View.GONE);
            countTimerView.setVisibility(View.GONE);
        }
        explanationView.setContent(testInfo.testExplanation);
        titleView.setContent(readingWrapper.getArticleContent().titleEn);
        articleNameView.setText(readingWrapper.getArticleContent().titleCn);
        questionPanel.load(
                readingWrapper.getArticleContent(),
                readingWrapper.getQuizList(),
                userAnswers);
        questionPanel.refresh();
        if (readingWrapper.getArticleContent().isFinished) {
            // An article already marked finished is shown without the blur.
            setBlurVisible(false);
        }
        // The callback is set only after load and refresh, so no callback fires against a
        // half-filled panel.
        questionPanel.setCallback(new IntensiveReadingContentListener(this));

    }

    /**
     * Builds the intent read back by the getters; openArticle in both screens uses it to switch
     * articles.
     */
    public static Intent createIntent(Context context, String bookName, long bookId,
                                      int bookPrice, long articleId, boolean isPurchase) {
        Intent intent = new Intent(context, IntensiveReadingActivity.class);
        intent.putExtra(BOOK_NAME_KEY, bookName);
        intent.putExtra(BOOK_ID_KEY, bookId);
        intent.putExtra(BOOK_PRICE_KEY, bookPrice);
        intent.putExtra(ARTICLE_ID_KEY, articleId);
        intent.putExtra(IS_PURCHASE_KEY, isPurchase);
        return intent;
    }

    public void submitAnswers(long questionId, List<Long> answerIds) {
        // Answers given before the service connects are dropped.
        if (readingService != null) {
            readingService.saveAnswer(questionId, answerIds);
        }
    }

    public void syncTimeSpent(long timeSpent) {
        if (readingService != null) {
            // Passes the time spent to the service's removePendingAnswer.
            readingService.removePendingAnswer(timeSpent);
        }
    }

    @Override
    public void onBackPressed() {
        if (readingService != null) {
            readingService.saveLocally();
        }
        finish();
    }

    /**
     * The parameter hides the timeLimit field; it is the duration still to run, not the total
     * limit.
     */
    CountDownTimer createCountDownTimer(long timeLimit, long countDownInterval) {
        return new IntensiveReadingCountdownTimer(this, timeLimit, countDownInterval);
    }

    @Override
    protected void applyBackgroundColors() {
        super.applyBackgroundColors();
        // Rebuilds the dialogs first, so the pauseContentView colored below is the newly inflated
        // one.
        applyDialogTheme();
        int textColor = ThemeUtils.getColor(this, R.color.base_content_primary_color);
        int backgroundColor = ThemeUtils.getColor(this, R.color.base_common_primary_bg);
        int lineColor = ThemeUtils.getColor(this, R.color.base_line_secondary_color);
        findViewById(R.id.line).setBackgroundColor(lineColor);
        container.setBackgroundColor(backgroundColor);
        articleNameView.setTextColor(textColor);
        countTimerView.setTextColor(textColor);
        explanationView.setTextColor(textColor);
        testTimeView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        pauseContentView.setTextColor(textColor);
        questionPanel.refreshPanels();
    }

    public void showSubmitConfirmDialog() {
        submitConfirmDialog.show();
    }

    /**
     * Only starts the upload; success or failure comes back as a SubmitAnswerEvent.
     */
    final void stopReading() {
        if (readingService != null) {
            readingService.submitPendingAnswers();
        }
    }

    private void submitAnswer() {
        // Pausing first freezes the value read on the next line while the request runs. The local
        // variable hides the elapsedTime field.
        readingTimer.pause();
        long elapsedTime = readingTimer.getRemainingTime();
        // With a 600000 ms limit, 650000 spent is capped to 600000, so 600 seconds are sent. An
        // untimed test (limit 0) is never capped.
        if (timeLimit != 0 && elapsedTime >= timeLimit) {
            elapsedTime = timeLimit;
        }
        // reading should last for at least 1 minute
        if (elapsedTime < 1000 * 60) {
            dismissProgress();
            showToast("你至少需要1分钟才能完成阅读训练，请认真学习哦");
            readingTimer.resume();
        } else {
            showProgress();
            ((ReadingApi) client).finishArticle(
                    this,
                    getArticleId(),
                    "",
                    elapsedTime / 1000,
                    new IntensiveReadingFinishCallback(this)
            );
        }
    }

    @Override
    protected void onRetry() {
        // Asks the service to load the article again after an error.
        super.onRetry();
        if (readingService != null) {
            readingService.loadArticle(getArticleId());
        }
    }

    @Override
    protected void onPauseReading() {
        super.onPauseReading();
        showPauseDialog();
    }

    @Override
    protected void onFontSizeChanged(int newTheme) {
        super.onFontSizeChanged(newTheme);
        // Stores the size level globally, then re-renders the quiz panel between the loading and
        // content states.
        TextSettings.getInstance().setTextSizeLevel(newTheme);
        if (questionPanel != null) {
            showLoading();
            questionPanel.renderView();
            showContent();
        }
    }

    private void showPauseDialog() {
        if (countDownTimer != null) {
            // Only cancelled here; the pause dialog's start button builds a new countdown from
            // elapsedTime.
            countDownTimer.cancel();
        }
        showBlurTransition();
        updatePauseTime();
        // The reading timer is paused only when the dialog is really shown, so a finishing
        // activity leaves the timer as it was.
        if (!isFinishing()) {
            pauseDialog.show();
            readingTimer.pause();
        }
    }

    private void updatePauseTime() {
        // Called only for its side effect of setting minutes and seconds; its returned string is
        // not used.
        formatTime(elapsedTime);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(String.valueOf(minutes));
        // For 125000 ms this builds "2分5秒" with each number at 1.8 times the text size, while the
        // unit characters keep the normal size. Minutes are not zero-padded here, unlike in
        // formatTime.
        ssb.setSpan(new RelativeSizeSpan(1.8f), 0, ssb.length(), 0);
        ssb.append("分");
        int len = ssb.length();
        ssb.append(String.valueOf(seconds));
        ssb.setSpan(new RelativeSizeSpan(1.8f), len, ssb.length(), 0);
        ssb.append("秒");
        pauseTimeView.setText(ssb);
    }

}
