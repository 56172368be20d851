/*
 * Callback pair for being notified when something becomes visible and when it becomes hidden.
 */
package com.solvilix.reader.listener;

public interface VisibilityListener {
    void onShow();

    void onHide();
}
