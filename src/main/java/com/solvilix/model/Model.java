/*
 * Holds one shared Gson set to map snake_case JSON keys to camelCase fields. Static helpers wrap
 * it for single objects, for lists read from a string or a parsed JsonElement, and for writing
 * JSON.
 */
package com.solvilix.model;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Base of the api models. JSON keys are snake_case and fields camelCase ("cover_url" fills
 * coverUrl).
 */
public class Model {

    /**
     * Built once and shared by all four helpers, so every model uses the same naming policy.
     */
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    public static <T> List<T> fromJsonToList(String json, Class<T> classOfT) {
        // getParameterized builds List<classOfT> at runtime; without that element type Gson would
        // fill the list with maps instead of models.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }

    public static <T> List<T> createList(JsonElement json, Class<T> classOfT) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, classOfT).getType());
    }

    /**
     * The same policy applies when writing, so coverUrl comes out as cover_url.
     */
    public static String toJson(Object model) {
        return gson.toJson(model);
    }
}
