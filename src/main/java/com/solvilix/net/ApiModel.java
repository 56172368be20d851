package com.solvilix.net;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.solvilix.base.BaseApplication;

import java.io.File;

/**
 * Sends requests to the api server. Paths are resolved against {@link #BASE_URL}, so templates
 * may start with "/api/v1/" or "api/v1/"; absolute urls are used as they are. Results arrive only
 * through the handler passed in.
 */
public class ApiModel {

    /**
     * The api server, ending with a slash. It is read from the system property
     * "solvilix.api.url", which a run or a test points at a server on this machine.
     */
    public static String BASE_URL = System.getProperty("solvilix.api.url", "http://127.0.0.1:8000/");

    /**
     * Added to the pages that the app opens in a browser.
     */
    public static final String DEFAULT_PARAM = "source=android";

    private static final String accountUrl = "/api/v1/account/";
    private static final String loginUrl = "/api/v1/account/login/";
    private static final String signupUrl = "/api/v1/account/signup/";
    private static final String logoutUrl = "/api/v1/account/logout/";
    private static final String passwordUrl = "/api/v1/account/password/";
    private static final String emailUrl = "/api/v1/account/email/";
    private static final String usernameUrl = "/api/v1/account/username/";
    private static final String nicknameUrl = "/api/v1/account/nickname/";
    private static final String bdcStatsTodayUrl = "api/v1/bdc/stats/today/";

    private static ApiModel instance;

    private final AsyncHttpClient asyncClient = new AsyncHttpClient();
    /**
     * For calls from a thread without a Looper (e.g. an AsyncTask's background work, as
     * ShareImageTask uploads): the request runs in that thread, so the handler, which loopj then
     * runs synchronously, is done when the call returns.
     */
    private final SyncHttpClient syncClient = new SyncHttpClient();

    public static ApiModel getInstance() {
        if (instance == null) {
            instance = new ApiModel();
        }
        return instance;
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        asyncClient.setCookieStore(cookieStore);
        syncClient.setCookieStore(cookieStore);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client().get(prepare(context), resolve(url), params, handler);
    }

    /**
     * A GET without parameters.
     */
    public void fetch(Context context, String url, AsyncHttpResponseHandler handler) {
        get(context, url, null, handler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client().post(prepare(context), resolve(url), params, handler);
    }

    public void put(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client().put(prepare(context), resolve(url), params, handler);
    }

    public void delete(Context context, String url, AsyncHttpResponseHandler handler) {
        client().delete(prepare(context), resolve(url), handler);
    }

    /**
     * Saves the response body to file; callback gets the file's absolute path.
     */
    public void download(String url, File file, Callback callback) {
        client().get(resolve(url), new BinaryFileHandler(file, callback));
    }

    /**
     * The signed-in user; HTTP 401 without a session.
     */
    public void getAccount(Context context, AsyncHttpResponseHandler handler) {
        get(context, accountUrl, null, handler);
    }

    public void login(Context context, String username, String password, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        post(context, loginUrl, params, handler);
    }

    public void signup(Context context, String username, String email, String password,
                       AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("email", email);
        params.put("password", password);
        post(context, signupUrl, params, handler);
    }

    public void logout(Context context, AsyncHttpResponseHandler handler) {
        post(context, logoutUrl, null, handler);
    }

    /**
     * Sets a new password; the old one must match. The data is empty.
     */
    public void changePassword(Context context, String oldPassword, String newPassword,
                               AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("old_password", oldPassword);
        params.put("new_password", newPassword);
        put(context, passwordUrl, params, handler);
    }

    /**
     * The email, user name and nickname changes answer with the updated user.
     */
    public void changeEmail(Context context, String email, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("email", email);
        put(context, emailUrl, params, handler);
    }

    public void changeUsername(Context context, String username, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        put(context, usernameUrl, params, handler);
    }

    public void changeNickname(Context context, String nickname, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("nickname", nickname);
        put(context, nicknameUrl, params, handler);
    }

    /**
     * Today's word-study stats.
     */
    public void getBdcStatsToday(Context context, AsyncHttpResponseHandler handler) {
        get(context, bdcStatsTodayUrl, null, handler);
    }

    // The word-study paths below are named nowhere else in the tree; they were chosen for these
    // calls.
    private static final String bdcSearchUrl = "/api/v1/bdc/search/";
    private static final String bdcExamplesUrl = "/api/v1/bdc/example/";
    private static final String bdcCollinsUrl = "/api/v1/bdc/collins/";
    private static final String bdcLearningUrl = "/api/v1/bdc/learning/";
    private static final String bdcLearningSenseUrl = "/api/v1/bdc/learning/{learning_id}/";
    private static final String bdcLearningForgetUrl = "/api/v1/bdc/learning/{learning_id}/forget/";
    private static final String appsUrl = "/api/v1/app/";

    /**
     * Looks a word up: GET /api/v1/bdc/search/?word={word}. The data is a Search.
     */
    public void searchWord(Context context, String word, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("word", word);
        get(context, bdcSearchUrl, params, handler);
    }

    /**
     * Example sentences of a looked-up word, by the Search id:
     * GET /api/v1/bdc/example/?vocabulary_id={id}. The data is a list of Example.
     */
    public void fetchExamples(Context context, long vocabularyId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("vocabulary_id", Long.toString(vocabularyId));
        get(context, bdcExamplesUrl, params, handler);
    }

    /**
     * The Collins senses of a looked-up word, by the Search id:
     * GET /api/v1/bdc/collins/?vocabulary_id={id}. The data is a Collins.
     */
    public void fetchCollins(Context context, long vocabularyId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("vocabulary_id", Long.toString(vocabularyId));
        get(context, bdcCollinsUrl, params, handler);
    }

    /**
     * Adds a looked-up word to the user's learning: POST /api/v1/bdc/learning/ with
     * vocabulary_id. The data is {"id": learning id}.
     */
    public void addLearning(Context context, long vocabularyId, AsyncHttpResponseHandler handler) {
        RequestParams params = new RequestParams();
        params.put("vocabulary_id", Long.toString(vocabularyId));
        post(context, bdcLearningUrl, params, handler);
    }

    /**
     * Makes a Collins sense the one learned: PUT /api/v1/bdc/learning/{learning_id}/ with
     * sense_id.
     */
    public void addLearningSense(Context context, long learningId, long senseId,
                                 AsyncHttpResponseHandler handler) {
        String url = bdcLearningSenseUrl.replace("{learning_id}", Long.toString(learningId));
        RequestParams params = new RequestParams();
        params.put("sense_id", Long.toString(senseId));
        put(context, url, params, handler);
    }

    /**
     * Marks a learned word as forgotten, so it is learned again:
     * PUT /api/v1/bdc/learning/{learning_id}/forget/.
     */
    public void forgetLearning(Context context, long learningId, AsyncHttpResponseHandler handler) {
        String url = bdcLearningForgetUrl.replace("{learning_id}", Long.toString(learningId));
        put(context, url, null, handler);
    }

    /**
     * The maker's apps, each with its package name and rate page: GET /api/v1/app/.
     */
    public void getApps(Context context, AsyncHttpResponseHandler handler) {
        get(context, appsUrl, null, handler);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        asyncClient.cancelRequests(context, mayInterruptIfRunning);
    }

    private AsyncHttpClient client() {
        return Looper.myLooper() == null ? syncClient : asyncClient;
    }

    private Context prepare(Context context) {
        // The User-Agent comes from the application, which builds it once.
        if (context != null && context.getApplicationContext() instanceof BaseApplication) {
            client().setUserAgent(((BaseApplication) context.getApplicationContext()).getUserAgent());
        }
        return context;
    }

    private static String resolve(String url) {
        return UrlUtils.resolve(url, BASE_URL);
    }
}
