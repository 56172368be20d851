package com.solvilix.reader;

import com.solvilix.community.BaseCommunityApplication;
import com.solvilix.util.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class ReaderApplication extends BaseCommunityApplication {

    /**
     * Data kept for the signed-in user while the app runs; cleared on log-out.
     */
    private final Map<String, Object> cache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // The reading api shares the session cookie with the community apis.
        ReadingApi.getInstance().setCookieStore(getCookieStore());
    }

    @Override
    protected void initApp() {
    }

    @Override
    public String getAppId() {
        return AppConfig.getAppId(this);
    }

    public Map<String, Object> getCache() {
        return cache;
    }
}
