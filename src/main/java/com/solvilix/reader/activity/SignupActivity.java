/*
 * Sign-up form screen that gives the form logic to a RegisterFormController wired with a finishing
 * callback and a SignupTask. LoginActivity starts this screen for REQUEST_SIGNUP and closes itself
 * when it comes back with RESULT_OK.
 */
package com.solvilix.reader.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.solvilix.account.SignupPresenter;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.callback.FinishingCallback;
import com.solvilix.reader.callback.ReaderCallback;
import com.solvilix.reader.navigation.RegisterFormController;
import com.thunderenglishstudio.thunderreader.R;

public class SignupActivity extends ReaderActivity {

    private SignupPresenter<ReadingApi> signupPresenter;
    FinishingCallback accountHelper;
    private ReaderCallback signupCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        accountHelper = new FinishingCallback(this);
        signupCallback = new SignupTask(this, this);
        signupPresenter = new RegisterFormController<>(this, accountHelper, signupCallback);
        // The saved state goes to the controller so it can restore the form when the activity is
        // recreated.
        signupPresenter.init(savedInstanceState);
    }

    /**
     * Click handler for the sign-up button; the controller does the work.
     */
    public void signup(View view) {
        signupPresenter.signup();
    }
}
