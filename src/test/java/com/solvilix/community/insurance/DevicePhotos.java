package com.solvilix.community.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.solvilix.community.R;
import com.solvilix.community.activity.DeviceImages;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.media.ImageSelector;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.io.UncheckedIOException;

/** The device's photo gallery for tests: one small JPEG (DeviceImages), and picking it. */
final class DevicePhotos {

    /** Puts a photo on the device. */
    static void install() {
        try {
            DeviceImages.install(1);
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
}
