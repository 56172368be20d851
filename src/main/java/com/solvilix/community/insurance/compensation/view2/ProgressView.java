/*
 * Status codes 33 to 40 that showStatus accepts, plus the one method that renders a status with
 * its message.
 */
package com.solvilix.community.insurance.compensation.view2;

public interface ProgressView {
    int STATUS_FILL_INFO = 33;
    int STATUS_REVIEWING = 34;
    int STATUS_PASSED = 35;
    int STATUS_PAID = 36;
    int STATUS_EXPIRED = 37;
    int STATUS_REJECTED_RETRY = 38;
    int STATUS_REJECTED = 39;
    int STATUS_NOT_OPEN = 40;

    void showStatus(int statusCode, String message);
}
