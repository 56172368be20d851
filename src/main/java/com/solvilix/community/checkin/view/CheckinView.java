package com.solvilix.community.checkin.view;

/**
 * The reading check-in dialog's view: it names the apps that the user may check in with and
 * reports which one was tapped.
 */
public interface CheckinView {

    void setListener(CheckinViewListener listener);

    /**
     * Shows the two apps on offer, the news app first, then the reader.
     */
    void onAppChosen(String newsAppName, String readerAppName);

    interface CheckinViewListener {

        void onNewsAppClick();

        void onReaderAppClick();
    }
}
