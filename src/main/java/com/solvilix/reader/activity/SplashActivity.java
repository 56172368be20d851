package com.solvilix.reader.activity;

import android.os.Bundle;

import com.solvilix.reader.callback.FinishingCallback;
import com.thunderenglishstudio.thunderreader.R;

/**
 * The launcher: asks the server who is signed in, then enters the app (SplashTask).
 */
public class SplashActivity extends ReaderActivity {

    FinishingCallback accountHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        accountHelper = new FinishingCallback(this);
        new SplashTask(this, this).start();
    }
}
