package com.solvilix.util;

import java.io.File;

/**
 * File-name helpers.
 */
public class FilePathUtils {

    /**
     * The file's name without folder and extension: "/a/b/photo.jpg" gives "photo".
     */
    public static String getBaseName(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
