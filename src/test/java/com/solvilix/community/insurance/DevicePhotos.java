package com.solvilix.community.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.solvilix.community.R;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.media.ImageSelector;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/** The device's photo gallery for tests: one small JPEG in a stand-in MediaStore. */
final class DevicePhotos extends ContentProvider {

    private final File photo;

    private DevicePhotos(File photo) {
        this.photo = photo;
    }

    /** Puts a photo on the device. */
    static void install() {
        try {
            File photo = File.createTempFile("photo", ".jpg");
            photo.deleteOnExit();
            ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new DevicePhotos(photo));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Picks the photo on the picture list the screen opened (unless it is still picked from an
     * earlier visit), taps "完成" and hands the result back to the screen.
     */
    static void pick(Activity screen) {
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity list = Robolectric.buildActivity(PictureListActivity.class, picker).setup().get();
        GridView grid = (GridView) list.findViewById(R.id.picture_list);
        if (ImageSelector.isSelectionEmpty()) {
            grid.performItemClick(null, 1, 0);
        }
        list.findViewById(R.id.picture_done).performClick();
        shadowOf(screen).receiveResult(picker, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[] {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = columns[i].equals(MediaStore.Images.Media.DATA) ? photo.getPath() : (Object) 1;
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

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
