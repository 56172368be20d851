/*
 * Forwards a click on the transcript add button to the listener's onTranscriptAddClick; clicks
 * before setListener is called are ignored.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import android.view.View;

class TranscriptAddClickListener implements View.OnClickListener {

    final ExamInfoViewImpl impl;

    TranscriptAddClickListener(ExamInfoViewImpl impl) {
        this.impl = impl;
    }

    @Override
    public void onClick(View v) {
        if (impl.listener != null) {
            impl.listener.onTranscriptAddClick();
        }
    }
}
