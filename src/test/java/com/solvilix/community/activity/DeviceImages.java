/*
 * Serves generated JPEG files as the device's image media store in Robolectric tests. install
 * writes n blank 64×48 pictures to temp files and registers this class for the "media" authority.
 * It also tells the shadow content resolver to stream each file for its image content URI. query
 * then lists the same files from the static FILES list, so install must run before a screen
 * queries, and a later install replaces the earlier set.
 */
package com.solvilix.community.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The device's pictures, for the screens that pick them: a media store ("media" provider) that
 * lists JPEG files with their ids and paths, and hands out their bytes.
 */
public class DeviceImages extends ContentProvider {

    /**
     * Static because Robolectric creates the provider instance itself, and install and query share
     * the pictures only through this list. Index i holds media id i + 1.
     */
    private static final List<File> FILES = new ArrayList<>();

    /** Puts n small photos on the device; the first is media id 1. */
    public static void install(int n) throws IOException {
        // Clearing first makes a repeated install replace the pictures instead of adding to them,
        // so ids keep starting at 1.
        FILES.clear();
        for (int i = 0; i < n; i++) {
            File file = File.createTempFile("IMG_" + i, ".jpg");
            file.deleteOnExit();
            // A blank RGB image is enough, because ImageIO writes a complete JPEG that any reader
            // of the bytes can decode.
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
            FILES.add(file);
        }
        Robolectric.setupContentProvider(DeviceImages.class, "media");
        // The pictures' bytes, as the media store hands them out.
        for (int i = 0; i < n; i++) {
            final File file = FILES.get(i);
            // Ids are 1-based: the file at index 0 is streamed for the content URI ending in 1,
            // which matches the ids query returns.
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1), () -> {
                        try {
                            return new FileInputStream(file);
                        } catch (FileNotFoundException e) {
                            // The supplier cannot throw a checked exception, so a vanished temp
                            // file surfaces as an unchecked one.
                            throw new IllegalStateException(e);
                        }
                    });
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA});
        for (int i = 0; i < FILES.size(); i++) {
            // When the last path segment is numeric, only the row with that id is returned. Any
            // other URI, such as the collection URI, lists every file. For example, a URI ending
            // in 2 gives the single row {2, path of FILES.get(1)}. Projection, selection and sort
            // order are ignored.
            if (!uri.getLastPathSegment().matches("[0-9]+") || ContentUris.parseId(uri) == i + 1) {
                cursor.addRow(new Object[] {i + 1, FILES.get(i).getPath()});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    /**
     * The store is read-only: insert gives no URI, and delete and update report zero rows changed.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
