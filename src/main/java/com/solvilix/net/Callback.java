/*
 * Provides no-op success and failure hooks; override the ones needed.
 */
package com.solvilix.net;

public class Callback {

    public void onSuccess(String result) {}
    public void onFailure(Throwable e) {}
}
