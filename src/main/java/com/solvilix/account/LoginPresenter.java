/*
 * Contract for a log-in screen: set it up with init, then call login or reset.
 */
package com.solvilix.account;

import android.os.Bundle;

import com.solvilix.net.ApiModel;

public interface LoginPresenter<T extends ApiModel> {

    void init(Bundle savedInstanceState);

    void login();

    /**
     * Resets a forgotten password.
     */
    void reset();
}
