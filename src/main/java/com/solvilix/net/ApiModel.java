package com.solvilix.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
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
    private static final String bdcStatsTodayUrl = "api/v1/bdc/stats/today/";

    private static ApiModel instance;

    private final AsyncHttpClient client = new AsyncHttpClient();

    public static ApiModel getInstance() {
        if (instance == null) {
            instance = new ApiModel();
        }
        return instance;
    }

    public void setCookieStore(PersistentCookieStore cookieStore) {
        client.setCookieStore(cookieStore);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(prepare(context), resolve(url), params, handler);
    }

    /**
     * A GET without parameters.
     */
    public void fetch(Context context, String url, AsyncHttpResponseHandler handler) {
        get(context, url, null, handler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(prepare(context), resolve(url), params, handler);
    }

    public void put(Context context, String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.put(prepare(context), resolve(url), params, handler);
    }

    public void delete(Context context, String url, AsyncHttpResponseHandler handler) {
        client.delete(prepare(context), resolve(url), handler);
    }

    /**
     * Saves the response body to file; callback gets the file's absolute path.
     */
    public void download(String url, File file, Callback callback) {
        client.get(resolve(url), new BinaryFileHandler(file, callback));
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
     * Today's word-study stats.
     */
    public void getBdcStatsToday(Context context, AsyncHttpResponseHandler handler) {
        get(context, bdcStatsTodayUrl, null, handler);
    }

    public void cancelRequests(Context context, boolean mayInterruptIfRunning) {
        client.cancelRequests(context, mayInterruptIfRunning);
    }

    private Context prepare(Context context) {
        // The User-Agent comes from the application, which builds it once.
        if (context != null && context.getApplicationContext() instanceof BaseApplication) {
            client.setUserAgent(((BaseApplication) context.getApplicationContext()).getUserAgent());
        }
        return context;
    }

    private static String resolve(String url) {
        return UrlUtils.resolve(url, BASE_URL);
    }
}
