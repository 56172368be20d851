/*
 * Contract for a sign-up screen: call init first, then signup.
 */
package com.solvilix.account;

import android.os.Bundle;

import com.solvilix.net.ApiModel;

public interface SignupPresenter<T extends ApiModel> {

    void init(Bundle savedInstanceState);

    void signup();
}
