/*
 * Closes a stream, ignoring null and swallowing any IOException that close throws.
 */
package com.solvilix.util;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
