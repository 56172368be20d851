/*
 * Loads five pieces of data for one article through separate requests and tells listeners, through
 * a sticky init event, whether they all arrived. Each request's callback writes its model into the
 * shared wrapper and sends one flag bit to the handler. The handler ORs the bits into loadedFlags
 * and posts success once all five are set, or failure on the first -1. Clients bind, call
 * loadArticle, then read the result with getLoadedWrapper.
 */
package com.solvilix.reader.service;

import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.model.ArticleContent;
import com.solvilix.reader.model.IntensiveReadingAnlsInitEvent;
import com.solvilix.reader.model.IntensiveReadingAnlsWrapper;
import com.solvilix.reader.model.LanguagePoint;
import com.solvilix.reader.model.Quiz;
import com.solvilix.reader.model.TestInfo;
import com.solvilix.reader.model.UserAnswers;
import com.solvilix.service.LoggingService;

import java.lang.ref.WeakReference;

public class IntensiveReadingAnlsService extends LoggingService {

    /**
     * Each flag is a separate bit (hex 1, 10, 100, 1000, 10000), so adding them equals OR-ing them
     * and no two flags overlap.
     */
    private static final int FLAG_USER_ANSWERS = 1;
    private static final int FLAG_ARTICLE_CONTENT = 16;
    private static final int FLAG_QUIZ_LIST = 256;
    private static final int FLAG_TEST_INFO = 4096;
    private static final int FLAG_LANGUAGE_POINTS = 65536;
    /**
     * 1 + 16 + 256 + 4096 + 65536 = 69905, the value loadedFlags holds once every callback has
     * reported.
     */
    private static final int ALL_LOADED = FLAG_USER_ANSWERS + FLAG_ARTICLE_CONTENT +
            FLAG_QUIZ_LIST + FLAG_TEST_INFO + FLAG_LANGUAGE_POINTS;
    /**
     * -1 has all bits set: once stored, OR-ing further flags keeps it -1, so it can never equal
     * ALL_LOADED.
     */
    private static final int FAILED = -1;
    private ReadingApi readerManager = ReadingApi.getInstance();
    IntensiveReadingAnlsWrapper wrapper = new IntensiveReadingAnlsWrapper();
    /**
     * Until loadArticle runs, getLoadedWrapper returns null because loadedFlags stays 0.
     */
    private long articleId = -1l;
    private int loadedFlags = 0;
    /**
     * Created with the service, so messages are handled on the looper of the thread that
     * constructs the service.
     */
    AnlsServiceHandler handler = new AnlsServiceHandler(this);
    private final IBinder binder = new AnlsBinder();


    public class AnlsBinder extends Binder {
        public IntensiveReadingAnlsService getService() {
            return IntensiveReadingAnlsService.this;
        }
    }


    public void loadArticle(long articleId) {
        this.articleId = articleId;
        // Drop requests and pending messages from an earlier load so they do not touch this one.
        cancelRequests();
        handler.removeCallbacksAndMessages(null);
        // Reset only after old messages are removed, so a late flag from the earlier article
        // cannot be counted.
        loadedFlags = 0;
        loadAllData(articleId);
    }

    public IntensiveReadingAnlsWrapper getLoadedWrapper(long articleId) {
        // Example: after flags 1, 16 and 256 arrive, loadedFlags is 273, so null is returned until
        // test info and language points also arrive.
        if (this.articleId != articleId || loadedFlags != ALL_LOADED) {
            return null;
        }
        return wrapper;
    }

    private void loadAllData(long articleId) {
        loadUserAnswers(articleId);
        loadArticleContent(articleId);
        loadQuizzes(articleId);
        loadTestInfo(articleId);
        loadLanguagePoints(articleId);
    }

    private void loadUserAnswers(long articleId) {
        readerManager.getArticleAnswers(this, articleId,
                new AnlsUserAnswersCallback(this, UserAnswers.class));
    }

    public void cancelRequests(){
        // Any exception from cancelling is swallowed, so loadArticle always goes on to start the
        // new requests.
        try {
            readerManager.cancelRequests(this, true);
        } catch (Exception e){
            //ignored
        }

    }

    private void loadTestInfo(long articleId) {
        readerManager.getArticleTest(this, articleId,
                new AnlsTestInfoCallback(this, TestInfo.class));

    }

    private void loadArticleContent(long articleId) {
        readerManager.getArticle(this, articleId,
                new AnlsArticleContentCallback(this, ArticleContent.class));
    }

    private void loadQuizzes(long articleId) {
        readerManager.getArticleQuizzes(this, articleId,
                new AnlsQuizCallback(this, Quiz.class));
    }

    private void loadLanguagePoints(long articleId) {
        readerManager.getLanguagePoints(this, articleId,
                new AnlsLanguagePointCallback(this, LanguagePoint.class));
    }

    private void postInitEvent(boolean success, String msg) {
        EventBusHelper.postSticky(new IntensiveReadingAnlsInitEvent(success, msg));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    protected void log(String content) {
        super.log("IntensiveAnalysisService " + content);
    }

    // Collects the load flags sent by the callbacks; the init event is posted once all are set
    class AnlsServiceHandler extends Handler {

        WeakReference<IntensiveReadingAnlsService> serviceRef;

        public AnlsServiceHandler(IntensiveReadingAnlsService service) {
            serviceRef = new WeakReference<IntensiveReadingAnlsService>(service);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            IntensiveReadingAnlsService service = serviceRef.get();
            if (service == null) {
                return;
            }
            if (message.what == FAILED) {
                service.loadedFlags = FAILED;
                postInitEvent(false, "初始化数据失败!");
                return;
            }
            // OR makes a repeated flag harmless: 273 | 16 is still 273.
            service.loadedFlags |= message.what;
            // The flags are not reset here, which keeps getLoadedWrapper returning the wrapper
            // after success.
            if (service.loadedFlags == ALL_LOADED) {
                postInitEvent(true, "");
            }
        }
    }


}
