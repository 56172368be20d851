/*
 * Builds requests for community endpoints and sends them through ApiModel's get and post, each
 * with the caller's context and async response handler. One lazily created instance is shared by
 * all callers. getInstance is synchronized, so concurrent first calls still create only one. Flex
 * URLs carry their query in the path, with an optional debug flag appended. Uploads, app lists and
 * log reports are sent as form parameters.
 */
package com.solvilix.community;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solvilix.net.ApiModel;

import java.io.ByteArrayInputStream;
import java.util.List;

public class CommunityApi2 extends ApiModel {

    private static final String FLEX_CURRENT_URL = "/api/v1/flex/?current_version={version}&flex_v2";
    private static final String FLEX_LATEST_URL = "/api/v1/flex/?latest&flex_v2";
    private static final String UPLOAD_IMAGE_URL = "/api/v1/media/image/user/upload";
    private static final String MEASUREMENT_SESSION_URL = "/api/v1/measurement/session/";
    private static final String NOTIFICATION_URL = "api/v1/notification/";
    private static final String APP_LIST_URL = "api/v1/mobile/app/list/";

    //日志
    /**
     * The log host's absolute url. It is read from the system property "solvilix.log.url", which a
     * run or a test points at a server on this machine, in the way of {@link ApiModel#BASE_URL}.
     */
    public static String LOG_URL = System.getProperty("solvilix.log.url", "http://log.example/eslog/log/");

    /**
     * Created on the first getInstance call and never replaced after that.
     */
    private static CommunityApi2 instance;

    private CommunityApi2() {
    }

    public static synchronized CommunityApi2 getInstance() {
        if (instance == null) {
            instance = new CommunityApi2();
        }
        return instance;
    }

    public void getFlexByVersion(Context context, String version, boolean isDebug, AsyncHttpResponseHandler callback) {
        // Example: version "3" gives "/api/v1/flex/?current_version=3&flex_v2", and isDebug then
        // appends "&debug". A null version makes String.replace throw a NullPointerException.
        String url = FLEX_CURRENT_URL.replace("{version}", version);
        if (isDebug) {
            url = url + "&debug";
        }
        // Params are null because the whole query is already in the URL.
        this.get(context, url, null, callback);
    }

    public void getLatestFlex(Context context, boolean isDebug, AsyncHttpResponseHandler callback) {
        // Same as the versioned call, but without any version parameter.
        String url = FLEX_LATEST_URL;
        if (isDebug) {
            url = url + "&debug";
        }
        this.get(context, url, null, callback);
    }

    public void getUrl(Context context, String url, AsyncHttpResponseHandler callback) {
        this.get(context, url, null, callback);
    }

    // 上传图片
    public void uploadImage(Context context, byte[] data, int type, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        // The loopj params close the wrapped byte stream once it has been sent, so no caller has
        // to close it.
        params.setAutoCloseInputStreams(true);
        params.put("image_file", new ByteArrayInputStream(data));
        // The numeric type is sent as its decimal string.
        params.put("type", Integer.toString(type));
        this.post(context, UPLOAD_IMAGE_URL, params, callback);
    }

    public void getMeasurementSession(Context context, AsyncHttpResponseHandler callback) {
        this.get(context, MEASUREMENT_SESSION_URL, null, callback);
    }

    /**
     * 获取通知
     */
    public void getNotifications(Context context, AsyncHttpResponseHandler callback) {
        this.get(context, NOTIFICATION_URL, null, callback);
    }

    /**
     * 上报应用列表
     */
    public void submitAppList(Context context, List<String> appList, AsyncHttpResponseHandler callback) {
        // Joins the names with commas and then drops the trailing one. Example: ["a", "b"] builds
        // "a,b," and sends "a,b". An empty list sends "". A null list throws in the loop.
        StringBuilder app = new StringBuilder();
        for (String s : appList) {
            app.append(s).append(",");
        }
        String result = app.length() > 0 ? app.subSequence(0, app.length() - 1).toString() : "";
        RequestParams params = new RequestParams();
        params.put("app_list", result);
        this.post(context, APP_LIST_URL, params, callback);
    }

    /**
     * 发送日志
     */
    public void sendLog(Context context, String app_key, String field_data, String signature, AsyncHttpResponseHandler callback) {
        RequestParams params = new RequestParams();
        params.put("app_key", app_key);
        params.put("field_data", field_data);
        params.put("signature", signature);
        // Posts to the absolute LOG_URL rather than a relative API path.
        this.post(context, LOG_URL, params, callback);
    }
}
