/*
 * Compresses the image at url and uploads it on a background thread, then reports the outcome to
 * an optional ResultCallback on the main thread. download hands this task to the UrlCallback given
 * to uploadImage. The package-visible success and title fields are what download returns and what
 * onDownloadFinished reads.
 */
package com.solvilix.community.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.solvilix.community.CommunityApi2;
import com.solvilix.util.AppInitializer;

import org.apache.commons.lang.StringUtils;

public class ShareImageTask extends AsyncTask {

    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILURE = 2;

    public interface ResultCallback {
        void onSuccess(int resultId, String ss);

        void onFailure();
    }

    private String url;
    private int id;
    private int bitmapType;
    private ResultCallback callback;

    boolean success = false;
    String title;

    private Context context;

    public ShareImageTask(Context context, int id, String url, int bitmapType) {
        this.id = id;
        this.url = url;
        this.bitmapType = bitmapType;
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return download();
    }

    @Override
    protected void onPostExecute(Object obj) {
        onDownloadFinished((Boolean) obj);
    }

    protected Boolean download(String... sUrl) {

        // A blank url fails at once, without compressing or uploading anything.
        if (StringUtils.isBlank(url)) {
            return false;
        }
        try {
            byte[] bytes = AppInitializer.compressImage(url, 200);
            CommunityApi2.getInstance().uploadImage(
                    context, bytes, bitmapType, new UrlCallback(this));
        } catch (Exception e) {
            // After an exception, the current success value is still returned.
            e.printStackTrace();
        }
        return success;
    }

    protected void onDownloadFinished(Boolean result) {
        // Success needs both a true result and a non-blank title, and the callback then receives
        // the task's id and that title. With no callback set, the outcome is dropped.
        if (result && !StringUtils.isBlank(title)) {
            if (callback != null) {
                callback.onSuccess(id, title);
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }
}
