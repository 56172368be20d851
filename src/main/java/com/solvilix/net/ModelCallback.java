package com.solvilix.net;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;

import java.util.List;

/**
 * Turns the envelope's data into a model of type T, or a list of them when data is an array.
 * Callbacks override the hook they need. The hooks of one kind run as a chain: each default hands
 * on to the next, so the first one a subclass overrides (without calling super) gets the result.
 * A model: onSuccess, onData, onModel, onModelLoaded. A list: onSuccess, onData, onModelList,
 * onListLoaded, onListSuccess, onSuccessList, onModelData. An error: onApiError, onFailure,
 * onError. HTTP 401: onUnauthorized, onLoginExpired,
 * onLoginTimeout, onTimeout.
 */
public class ModelCallback<T> extends JsonResponseHandler {

    private final Class<T> modelClass;

    public ModelCallback(Class<T> modelClass) {
        this.modelClass = modelClass;
    }

    @Override
    public void onData(int statusCode, JsonElement data) {
        // A parse failure ends in onApiError like any other.
        List<T> list = null;
        T model = null;
        try {
            if (data.isJsonArray()) {
                list = Model.createList(data, modelClass);
            } else if (!data.isJsonNull()) {
                model = Model.fromJson(data.toString(), modelClass);
            }
        } catch (RuntimeException e) {
            onApiError(new ApiException(e), data);
            return;
        }
        if (list != null) {
            onSuccess(statusCode, list);
        } else {
            onSuccess(statusCode, model);
        }
    }

    public void onSuccess(int statusCode, T model) {
        onData(statusCode, model);
    }

    public void onData(int statusCode, T model) {
        onModel(statusCode, model);
    }

    public void onModel(int statusCode, T model) {
        onModelLoaded(statusCode, model);
    }

    public void onModelLoaded(int statusCode, T model) {
    }

    public void onSuccess(int statusCode, List<T> list) {
        onData(statusCode, list);
    }

    public void onData(int statusCode, List<T> list) {
        onModelList(statusCode, list);
    }

    public void onModelList(int statusCode, List<T> list) {
        onListLoaded(statusCode, list);
    }

    public void onListLoaded(int statusCode, List<T> list) {
        onListSuccess(statusCode, list);
    }

    public void onListSuccess(int statusCode, List<T> list) {
        onSuccessList(statusCode, list);
    }

    public void onSuccessList(int statusCode, List<T> list) {
        onModelData(statusCode, list);
    }

    public void onModelData(int statusCode, List<T> list) {
    }

    @Override
    public void onApiError(ApiException error, JsonElement response) {
        onFailure(error, response);
    }

    public void onFailure(ApiException error, JsonElement response) {
        onError(error, response);
    }

    public void onError(ApiException error, JsonElement response) {
    }

    @Override
    protected void onUnauthorized() {
        onLoginExpired();
    }

    protected void onLoginExpired() {
        onLoginTimeout();
    }

    public void onLoginTimeout() {
        onTimeout();
    }

    public void onTimeout() {
    }
}
