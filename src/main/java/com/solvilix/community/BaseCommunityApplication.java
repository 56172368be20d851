/*
 * On start, runs the base setup, then sets up the app context, hands the inherited cookie store to
 * both API singletons, and starts the log service.
 */
package com.solvilix.community;

import com.solvilix.base.BaseApplication;
import com.solvilix.community.log.LogService;

public abstract class BaseCommunityApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        CommunityApi2.getInstance().setCookieStore(getCookieStore());
        CommunityApi.getInstance().setCookieStore(getCookieStore());
        LogService.init(this);
    }

}
