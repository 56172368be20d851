/*
 * Parses JSON text into a model object or a list through Model. On blank input, or when parsing
 * throws, it deletes the file at the given path and ignores any failure of that delete.
 */
package com.solvilix.community.sync;

import com.solvilix.community.media.FileUtils;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class JsonHelper {

    /**
     * Returns null when the text is blank or parsing throws, so callers must check for null.
     */
    public static <T> T fromJson(String json, String path, Class<T> classOfT, String message) {
        T result = null;
        if (StringUtils.isBlank(json)) {
            showToast(path);
        } else {
            try {
                result = Model.fromJson(json, classOfT);
            } catch (Exception e) {
                showToast(path);
            }
        }
        return result;
    }

    /**
     * Starts from an empty list, so blank or unparsable text yields an empty list rather than
     * null.
     */
    public static <T> List<T> fromJsonToList(String json, String path, Class<T> classOfT, String message) {
        List<T> result = new ArrayList<>();
        if (StringUtils.isBlank(json)) {
            showToast(path);
        } else {
            try {
                result = Model.fromJsonToList(json, classOfT);
            } catch (Exception e) {
                showToast(path);
            }
        }
        return result;
    }

    /**
     * Exceptions thrown by the delete are caught and ignored, so they never reach the parse
     * helpers' callers.
     */
    private static void showToast(String path) {
        try {
            FileUtils.deleteFile(path);
        } catch (Exception e) {
        }
    }

}
