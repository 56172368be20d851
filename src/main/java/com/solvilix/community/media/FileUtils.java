/*
 * Reads, writes and deletes whole files as UTF-8 text. Every IOException becomes a null or false
 * result instead of being thrown. readFile and writeFile both release their stream through the
 * private close helper in a finally block, and readFile leans on isFile to turn a null or missing
 * path into null.
 */
package com.solvilix.community.media;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small UTF-8 text-file helpers for the local caches.
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static boolean isFile(String path) {
        return path != null && new File(path).isFile();
    }

    /**
     * The whole file as text, or null when it is missing or cannot be read.
     */
    public static String readFile(String path) {
        if (!isFile(path)) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // The buffer is sized from the file's length at this moment, so one allocation holds
            // the whole file.
            byte[] buffer = new byte[(int) new File(path).length()];
            int read = 0;
            // A single read may return fewer bytes than asked for, so this keeps reading until the
            // buffer is full.
            while (read < buffer.length) {
                int n = in.read(buffer, read, buffer.length - read);
                // If the file shrank after it was measured, the stream ends early and the loop
                // stops, leaving read smaller than the buffer.
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded, so a short read never adds trailing zero
            // characters.
            return new String(buffer, 0, read, UTF_8);
        } catch (IOException e) {
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * Replaces the file with content, creating its folders first. Returns false on failure.
     */
    public static boolean writeFile(String path, String content) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // Whether mkdirs succeeds is not checked here; a folder that could not be made shows
            // up as an IOException when the file is opened, and the method returns false.
            dir.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // A null content writes an empty file. FileOutputStream truncates any existing file,
            // so the old text is replaced, not appended to.
            out.write((content == null ? "" : content).getBytes(UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * A failure while closing is swallowed, so it cannot override the true, false or text result
     * already chosen.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
