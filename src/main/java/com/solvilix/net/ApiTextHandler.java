/*
 * Routes a request's outcome into overridable hooks. Success text goes to onText, an HTTP 401
 * failure goes only to onUnauthorized, and every other failure goes to onTextFailure.
 */
package com.solvilix.net;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.apache.http.client.HttpResponseException;

public class ApiTextHandler extends TextHttpResponseHandler {

    public void onText(int statusCode, String response) {
    }

    public void onTextFailure(int statusCode, Throwable e, String responseText) {
    }

    protected void onUnauthorized() {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseText,
            Throwable throwable) {
        // The 401 check reads the status from the exception, not from the statusCode argument, so
        // other throwable types never reach onUnauthorized.
        if (throwable instanceof HttpResponseException) {
            if (((HttpResponseException) throwable).getStatusCode() == 401) {
                onUnauthorized();
                return;
            }
        }
        onTextFailure(statusCode, throwable, responseText);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseText) {
        onText(statusCode, responseText);
    }
}
