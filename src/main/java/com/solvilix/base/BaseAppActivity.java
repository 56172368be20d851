package com.solvilix.base;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.model.App;
import com.solvilix.net.ApiModel;
import com.solvilix.net.UrlUtils;

import org.apache.commons.lang.StringUtils;

public abstract class BaseAppActivity<T extends ApiModel> extends BaseActivity<T> {

    @Override
    protected void onDestroy() {
        // Requests tied to this activity are cancelled before BaseActivity's own cleanup runs.
        account.cancelRequests(this, true);
        super.onDestroy();
    }

    // 登出
    public void logout() {
        account.logout(this, new LogoutCallback(this));
    }

    public void launchApp(App app) {
        Intent intent = getPackageManager().getLaunchIntentForPackage(app.identifier);
        // A null launch intent means the package cannot be launched on this device, so the store
        // is opened instead.
        if (intent == null) {
            openAppStore(app);
        } else {
            startActivity(intent);
        }
    }

    protected void openAppStore(App app) {
        if (!isFinishing()) {
            // This identifier goes straight to its rateUrl. Others try a market: link first and
            // fall back to rateUrl if starting it throws.
            if (StringUtils.equals(app.identifier, "com.solvilix.shop")) {
                openUrl(app.rateUrl);
            } else {
                try {
                    Uri uri = Uri.parse("market://details?id=" + app.identifier);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {
                    openUrl(app.rateUrl);
                }
            }
        }
    }

    private void openUrl(String url) {
        if (!isFinishing()) {
            // Any failure, including a bad URL or no handler, is ignored.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(UrlUtils.addParam(url, ApiModel.DEFAULT_PARAM)));
                startActivity(intent);
            } catch (Exception ex) {
            }
        }
    }

    abstract public void onLoggedOut();

    abstract public void onInitView();

    abstract public void home(String nextAppIdentifier);

    /**
     * Calls {@link #home(String)} with null.
     */
    public void home() {
        home(null);
    }
}
