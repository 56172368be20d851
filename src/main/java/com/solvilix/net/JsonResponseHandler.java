/*
 * Interprets a JSON body as an envelope with status_code, msg and data fields. A zero status_code
 * sends data to onData, and any other value, including a missing field, goes to onApiError.
 * Non-object JSON and transport or parse errors also reach onApiError.
 */
package com.solvilix.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

public class JsonResponseHandler extends JsonTextHandler {

    /**
     * 请求正常时的回调，等价于 onJsonResponse() 中的 status_code == 0 的情况
     * @param statusCode 为0表示没有api错误
     * @param data data可以是array、object、null、string、number、boolean
     */
    public void onData(int statusCode, JsonElement data) {

    }

    /**
     * 请求出错时的回调
     * @param error 封装了status_code和错误信息
     * @param response 返回的json对象
     */
    public void onApiError(ApiException error, JsonElement response) {

    }

    @Override
    public void onJsonResponse(int statusCode, JsonElement response) {
        // Only an object can carry the envelope, so an array or primitive is wrapped in a plain
        // Exception, which ApiException maps to ERROR_UNKNOWN.
        if (response.isJsonObject()) {
            JsonObject responseObject = response.getAsJsonObject();
            int statusCodeField = extractStatusCode(responseObject);
            JsonElement data = extractData(responseObject);
            // For example, {"status_code":0,"data":[1]} calls onData(0, [1]), while
            // {"status_code":3,"msg":"bad"} yields code 3 with message "bad". A body with no
            // status_code gets -1 and is treated as an error.
            if (statusCodeField != 0) {
                onApiError(new ApiException(statusCodeField, extractMessage(responseObject)), responseObject);
            } else {
                onData(0, data);
            }
        } else {
            onApiError(new ApiException(
                new Exception("Unexpected type " + response.getClass().getName())
            ), response);
        }
    }

    @Override
    public void onError(int statusCode, Throwable e) {
        // No parsed body exists here, so onApiError receives JsonNull as the response.
        onApiError(new ApiException(e), JsonNull.INSTANCE);
    }

    private JsonElement extractData(JsonObject responseObject) {
        if (responseObject.has("data")) {
            return responseObject.get("data");
        } else {
            return JsonNull.INSTANCE;
        }
    }

    /**
     * extract status_code
     * @return -1 if status_code field not found
     */
    private int extractStatusCode(JsonObject responseObject) {
        int statusCode;
        if (responseObject.has("status_code")) {
            statusCode = responseObject.get("status_code").getAsInt();
        } else {
            statusCode = -1;
        }
        return statusCode;
    }

    private String extractMessage(JsonObject responseObject) {
        JsonElement msg = null;
        if (responseObject.has("msg")) {
            msg = responseObject.get("msg");
        }

        // A missing msg field or a JSON null msg becomes an empty message.
        return msg == null || msg.isJsonNull() ? "" : msg.getAsString();
    }
}
