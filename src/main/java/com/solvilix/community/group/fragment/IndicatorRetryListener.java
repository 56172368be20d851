/*
 * Retry hook for CreateGroupFragment's indicator: after a failed tag load, a retry calls loadTags,
 * which shows the loading indicator and requests the tags again.
 */
package com.solvilix.community.group.fragment;

import com.solvilix.widget.IndicatorWrapper;

class IndicatorRetryListener implements IndicatorWrapper.IndicatorFailureListener {

    final CreateGroupFragment fragment;

    IndicatorRetryListener(CreateGroupFragment createGroupFragment) {
        this.fragment = createGroupFragment;
    }

    @Override
    public void onRetry() {
        fragment.loadTags();
    }
}
