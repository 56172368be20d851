/*
 * Wraps the two app buttons found under a root view, writes the app names into them, and forwards
 * each tap to the listener as news or reader.
 */
package com.solvilix.community.checkin.view.impl;

import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.checkin.view.CheckinView;

/**
 * The reading check-in dialog: one button per app that can check in reading.
 */
public class ReadingCheckinLayout implements CheckinView, View.OnClickListener {

    private final TextView newsAppButton;
    private final TextView readerAppButton;
    private CheckinViewListener listener;

    /**
     * The root must contain both button ids, since their click listeners are set at once.
     */
    public ReadingCheckinLayout(View root) {
        newsAppButton = (TextView) root.findViewById(R.id.reading_checkin_news);
        readerAppButton = (TextView) root.findViewById(R.id.reading_checkin_reader);
        newsAppButton.setOnClickListener(this);
        readerAppButton.setOnClickListener(this);
    }

    @Override
    public void setListener(CheckinViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAppChosen(String newsAppName, String readerAppName) {
        newsAppButton.setText(newsAppName);
        readerAppButton.setText(readerAppName);
    }

    @Override
    public void onClick(View v) {
        // Taps that come before setListener are dropped.
        if (listener == null) {
            return;
        }
        // Compares by identity with the stored buttons, so only these two views raise a callback.
        if (v == newsAppButton) {
            listener.onNewsAppClick();
        } else if (v == readerAppButton) {
            listener.onReaderAppClick();
        }
    }
}
