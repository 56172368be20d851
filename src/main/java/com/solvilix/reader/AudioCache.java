package com.solvilix.reader;

import android.content.Context;

import com.solvilix.community.AppContext;

import java.io.File;

/**
 * Where an article's audio is kept: a file of the given name in the app's audio cache folder.
 */
public class AudioCache {

    public static File getAudioFile(String name) {
        Context context = AppContext.getContext();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        return new File(dir, name);
    }
}
