/*
 * Contract for a loading indicator that can be shown, optionally with a message, and then
 * dismissed.
 */
package com.solvilix.community.insurance.ui;

public interface LoadingView {

    void show();

    void showWithMessage(String message);

    void dismiss();

}
