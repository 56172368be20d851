package com.solvilix.base;

import android.os.Bundle;

import com.solvilix.net.ApiModel;

public class DefaultActivity extends BaseAppActivity<ApiModel> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication app = (BaseApplication) getApplication();
        if (app.getCookieStore() != null) {
            // Gives account the application's cookie store; skipped while the application has
            // none.
            account.setCookieStore(app.getCookieStore());
        }
    }

    @Override
    public ApiModel createModel() {
        return ApiModel.getInstance();
    }

    @Override
    public void onLoggedOut() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void home(String nextAppIdentifier) {

    }

    @Override
    public void showServerError() {

    }

    @Override
    public void showConnectError() {

    }
}
