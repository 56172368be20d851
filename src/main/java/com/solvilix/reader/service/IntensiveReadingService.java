/*
 * Prepares one article for intensive reading. It first reads answers saved locally for the user
 * and article on an IO thread and uploads them if any exist, then fetches user answers, content,
 * quizzes and test info. Each fetch callback fills the shared wrapper and sends a flag bit to the
 * handler, which posts a sticky init event on success or on the first failure. New answers collect
 * in pendingAnswers and are either submitted to the server or saved to the local cache.
 */
package com.solvilix.reader.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solvilix.account.AccountManager;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.cache.IntensiveSyncCache;
import com.solvilix.reader.event.SubmitAnswerEvent;
import com.solvilix.reader.model.ArticleContent;
import com.solvilix.reader.model.IntensiveReadingInitEvent;
import com.solvilix.reader.model.IntensiveReadingSyncData;
import com.solvilix.reader.model.IntensiveReadingWrapper;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.TestInfo;
import com.solvilix.reader.model.UserAnswers;
import com.solvilix.service.LoggingService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IntensiveReadingService extends LoggingService {

    private static final int FLAG_USER_ANSWERS = 1;
    private static final int FLAG_ARTICLE_CONTENT = 16;
    private static final int FLAG_QUIZ_LIST = 256;
    private static final int FLAG_TEST_INFO = 4096;
    /**
     * 1 + 16 + 256 + 4096 = 4369; there is no language-point flag in this load.
     */
    private static final int ALL_LOADED = FLAG_USER_ANSWERS + FLAG_ARTICLE_CONTENT +
            FLAG_QUIZ_LIST + FLAG_TEST_INFO;
    /**
     * -1 sets every bit, so after a failure further flags cannot bring loadedFlags to 4369.
     */
    private static final int FAILED = -1;

    private ReadingApi readerManager = ReadingApi.getInstance();
    private final IBinder binder = new ReadingBinder();
    public class ReadingBinder extends Binder {
        public IntensiveReadingService getService() {
            return IntensiveReadingService.this;
        }
    }

    IntensiveSyncCache localStore = IntensiveSyncCache.getInstance();
    IntensiveReadingWrapper wrapper = new IntensiveReadingWrapper();
    private int loadedFlags = 0;
    ReadingServiceHandler handler = new ReadingServiceHandler(this);
    /**
     * Answers recorded by saveAnswer, at most one per quiz id, kept until a successful submit
     * clears them.
     */
    List<IntensiveReadingSyncData> pendingAnswers = new ArrayList<>();
    /**
     * Set by loadArticle and read later by SyncInitCallback and saveLocally, so it must be
     * assigned before those run.
     */
    long articleId;

    public void loadArticle(final long articleId){
        this.articleId = articleId;
        loadedFlags = 0;
        final long userId = AccountManager.getUserId(this);
        // The local cache is read on an IO thread and the result is handled on the main thread,
        // where uploadPendingAnswers then starts the network calls.
        Observable.create(new SyncDataOnSubscribe(IntensiveReadingService.this, userId, articleId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SyncDataAction(IntensiveReadingService.this));
    }

    void uploadPendingAnswers(List<IntensiveReadingSyncData> pendingAnswers){
        // The parameter is the locally cached list, not the field; if it is null or empty, the
        // upload is skipped and loading starts at once.
        if (pendingAnswers != null && !pendingAnswers.isEmpty()) {
            // Loading starts only from SyncInitCallback once the upload succeeds; on an error no
            // data is fetched and a failure event is posted.
            readerManager.submitAnswers(IntensiveReadingService.this, pendingAnswers,
                    new SyncInitCallback(IntensiveReadingService.this));
        } else {
            loadAllData(articleId);
        }
    }

    public boolean removePendingAnswer(long quizId){
        // Removes every entry with the id, not just the first; the result is always true.
        for (Iterator<IntensiveReadingSyncData> iterator= pendingAnswers.iterator(); iterator.hasNext();) {
            IntensiveReadingSyncData element = iterator.next();
            if (quizId == element.getQuizId()) {
                iterator.remove();
            }
        }
        return true;
    }

    public boolean saveAnswer(long quizId, List<Long> choiceIdList){
        // Removing first replaces any earlier answer for the same quiz, so saving [7] and then [8]
        // for quiz 5 leaves a single entry with [8].
        removePendingAnswer(quizId);
        IntensiveReadingSyncData answer = new IntensiveReadingSyncData();
        answer.setQuizId(quizId);
        answer.setChoiceIdList(choiceIdList);
        pendingAnswers.add(answer);
        return true;
    }

    public void submitPendingAnswers(){
        if (pendingAnswers != null && !pendingAnswers.isEmpty()) {
            readerManager.submitAnswers(IntensiveReadingService.this, pendingAnswers,
                    new SubmitAnswersCallback(IntensiveReadingService.this));
        } else {
            // With nothing pending, the same status 1 as a successful submit is posted at once.
            EventBusHelper.postSticky(new SubmitAnswerEvent(1));
        }
    }

    public void saveLocally(){
        // An empty list writes nothing to the cache.
        if(!pendingAnswers.isEmpty()) {
            // The current account id paired with articleId is the same user and article pair that
            // SyncDataOnSubscribe reads back.
            final long userId = AccountManager.getUserId(IntensiveReadingService.this);
            localStore.saveSyncData(userId, articleId, pendingAnswers);

        }
    }

    public IntensiveReadingWrapper getWrapper(){
        return wrapper;
    }

    final void loadAllData(long articleId) {
        loadUserAnswers(articleId);
        loadArticleContent(articleId);
        loadQuizzes(articleId);
        loadTestInfo(articleId);
    }

    private void loadUserAnswers(long articleId){
        readerManager.getArticleAnswers(this, articleId,
                new SyncUserAnswersCallback(this,UserAnswers.class));
    }

    private void loadTestInfo(long articleId){
        readerManager.getArticleTest(this, articleId,
                new SyncTestInfoCallback(this, TestInfo.class));

    }

    private void loadArticleContent(long articleId){
        readerManager.getArticle(this, articleId,
                new SyncArticleContentCallback(this, ArticleContent.class));
    }

    private void loadQuizzes(long articleId){
        readerManager.getArticleQuizzes(this, articleId,
                new SyncQuizCallback(this, Quiz.class));
    }


    void postInitEvent(boolean success, String msg) {
        EventBusHelper.postSticky(new IntensiveReadingInitEvent(success, msg));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void log(String content) {
        super.log("CourseReviewService " + content);
    }

    // Collects the load flags sent by the callbacks; the init event is posted once all are set
    class ReadingServiceHandler extends Handler{

        WeakReference<IntensiveReadingService> serviceRef;

        public ReadingServiceHandler(IntensiveReadingService service){
            serviceRef = new WeakReference<IntensiveReadingService>(service);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            IntensiveReadingService service = serviceRef.get();
            if(service == null){
                return;
            }
            if(message.what == FAILED){
                service.loadedFlags = FAILED;
                postInitEvent(false, "初始化数据失败!");
                return;
            }
            service.loadedFlags |= message.what;
            if(service.loadedFlags == ALL_LOADED){
                // Resetting to 0 after success means a later duplicate flag cannot post success
                // again until all four arrive anew.
                service.loadedFlags = 0;
                postInitEvent(true, "");
            }
        }
    }
}
