package com.solvilix.net;

import java.net.MalformedURLException;
import java.net.URL;

public class UrlUtils {

    /**
     * Resolves url against base; an absolute url is returned as it is. "/api/v1/x" and
     * "api/v1/x" both resolve below the host of a base such as "http://host:8000/".
     */
    public static String resolve(String url, String base) {
        try {
            return new URL(new URL(base), url).toString();
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Appends a "name=value" parameter, with "?" or "&" as the url needs.
     */
    public static String addParam(String url, String param) {
        return url + (url.contains("?") ? "&" : "?") + param;
    }
}
