/*
 * Runs the step after a successful third-party login: it creates the FinishingCallback field, then
 * starts a callback that is given this activity twice. The field is assigned before start is
 * called.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;

import com.solvilix.reader.callback.FinishingCallback;

public class ReaderThirdPartLoginFinishedActivity extends ReaderActivity {

    FinishingCallback accountHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountHelper = new FinishingCallback(this);

        new ReaderThirdPartLoginFinishedCallback(this, this).start();
    }
}
