/*
 * Builds a file name from AppInitializer's prefix for the given URL followed by "reader".
 */
package com.solvilix.reader.util;

import com.solvilix.util.AppInitializer;

public class ReaderFileNames {
    private static final String SUFFIX = "reader";
    public static String fileNameFor(String url) {
        return AppInitializer.getPrefix(url) + SUFFIX;
    }
}
