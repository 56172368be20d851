package com.solvilix.reader.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.account.AccountManager;
import com.solvilix.base.BaseAppActivity;
import com.solvilix.net.ApiModel;
import com.solvilix.reader.ReadingApi;

/**
 * Base of the reader's screens: they talk to the reading api.
 */
public class ReaderActivity extends BaseAppActivity<ReadingApi> {

    protected ApiModel client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        client = account;
    }

    @Override
    public ReadingApi createModel() {
        return ReadingApi.getInstance();
    }

    public ReadingApi getApi() {
        return account;
    }

    public ReadingApi getApiClient() {
        return account;
    }

    public ReadingApi getBookService() {
        return account;
    }

    /**
     * Opens the home screen as the only screen of the task, by the same "backhome" intent that
     * CommunityActivity sends.
     */
    @Override
    public void home(String nextAppIdentifier) {
        Intent intent = new Intent("com.solvilix.backhome", Uri.parse("solvilix://" + getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Signed out: the user is forgotten and the welcome screen is the only screen of the task.
     */
    @Override
    public void onLoggedOut() {
        AccountManager.logout(this);
        Intent intent = new Intent(this, WelcomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onInitView() {
    }

    @Override
    public void showServerError() {
        startActivity(new Intent(this, ServerFailureActivity.class));
    }
}
