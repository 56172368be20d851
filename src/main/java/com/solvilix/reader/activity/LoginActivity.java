/*
 * Builds the account login screen on top of the third-party login base. It hides the WeChat and
 * Weibo buttons when those apps are missing, and leaves form login and reset to a
 * LoginFormController wired with a finishing callback and a LoginCallback. The button methods are
 * view click handlers, and signup is started for a result so that a completed signup also ends
 * this screen.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;

import com.solvilix.account.LoginPresenter;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.callback.FinishingCallback;
import com.solvilix.reader.callback.ReaderCallback;
import com.solvilix.reader.navigation.LoginFormController;
import com.thunderenglishstudio.thunderreader.R;

public class LoginActivity extends ReaderThirdPartLoginActivity {

    public static final int REQUEST_SIGNUP = 22;
    private LoginPresenter<ReadingApi> loginPresenter;
    FinishingCallback accountHelper;
    private ReaderCallback loginCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        boolean weixinAvailable = isWeixinAvailable();
        boolean weiboAvailable = isWeiboAvailable();

        if (!weixinAvailable) {
            findViewById(R.id.account_weixin).setVisibility(View.GONE);
        }
        if (!weiboAvailable) {
            findViewById(R.id.account_weibo).setVisibility(View.GONE);
        }
        // The divider only separates the social buttons from the form, so it goes away when
        // neither button is shown.
        if (!weixinAvailable && !weiboAvailable) {
            findViewById(R.id.divider).setVisibility(View.GONE);
        }

        accountHelper = new FinishingCallback(this);
        loginCallback = new LoginCallback(this, this);
        loginPresenter = new LoginFormController<>(this, accountHelper, loginCallback);
        // The saved state goes to the controller so it can restore the form when the activity is
        // recreated.
        loginPresenter.init(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than a successful signup goes to the base class, which handles the
        // third-party login result.
        if (requestCode != REQUEST_SIGNUP || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        // A signup that returns RESULT_OK ends login with RESULT_OK as well, so the caller sees
        // the same outcome as a login.
        setResult(RESULT_OK);
        finish();
    }

    public void signup(View view) {
        startActivityForResult(new Intent(this, SignupActivity.class), REQUEST_SIGNUP);
    }

    public void reset(View view) {
        loginPresenter.reset();
    }

    public void login(View view) {
        loginPresenter.login();
    }

    public void weibo(View view) {
        startWeiboLogin();
    }

    public void weixin(View view) {
        startWeixinLogin();
    }
}
