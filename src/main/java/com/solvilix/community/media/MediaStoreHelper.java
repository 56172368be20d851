/*
 * Works with the shared image store. It makes a camera file Uri under DCIM/Camera, lists all
 * images newest first, finds an image's content Uri from its file path, and registers a saved JPEG
 * so it shows up in the store.
 */
package com.solvilix.community.media;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.solvilix.util.FilePathUtils;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MediaStoreHelper {

    /**
     * Only the directory is created, not the file. The name is IMG_ followed by the current time
     * in milliseconds and .jpg.
     */
    public static Uri createImageFileUri() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dir = new File(path, "Camera");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dir.getPath() + File.separator + "IMG_" + System.currentTimeMillis() + ".jpg";
        return Uri.fromFile(new File(filePath));
    }

    public static List<Uri> queryAllImageUris(Context context) {
        List<Uri> imageUris = new LinkedList<>();

        String[] projection = new String [] {MediaStore.Images.Media._ID};
        ContentResolver cr = context.getContentResolver();
        // Sorted by DATE_MODIFIED ascending, the SQL default order.
        Cursor imageCursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_MODIFIED);

        if(null != imageCursor) {
			int count = imageCursor.getCount();
			for (int i = 0; i < count; i++) {
				imageCursor.moveToPosition(i);
				int columnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID); // uri id
                // Inserting at the front reverses the order, so the newest image comes first, and
                // LinkedList keeps add(0) cheap. Rows with ids 3, 8, 5 in that order give 5, 8, 3.
                imageUris.add(0, Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + imageCursor.getInt(columnIndex)));
			}
			imageCursor.close();
		}

        return imageUris;
    }

    public static Uri findImageUriByPath(Context context, String filePath) {
        Uri uri = null;
        Uri fileUri = MediaStore.Images.Media.getContentUri("external");
        String[] projection = {MediaStore.Images.ImageColumns._ID};
        // LIKE with the path as the argument and no wildcards matches that path exactly, ignoring
        // ASCII case, unless the path itself contains % or _.
        Cursor cursor = context.getContentResolver().query(fileUri, projection, MediaStore.Images.ImageColumns.DATA + " LIKE ?", new String[] { filePath }, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long imageId = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));

                // Only the first matching row is used. The result stays null when nothing matches
                // or the query returns null.
                uri = Uri.parse(fileUri.toString() + "/" + imageId);
            }
            cursor.close();
        }
        return uri;
    }

    public static void insertImage(Context context, String filePath) {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, FilePathUtils.getBaseName(filePath));
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image capture by camera");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // DATA holds the file path, the column findImageUriByPath later searches on.
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
