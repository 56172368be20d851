package com.solvilix.reader.activity;

import android.os.Bundle;

import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;

/**
 * Base of the book screens (detail, search results, comment editor): the reading api under the
 * name those screens use, and the helpers they call without arguments.
 */
public class BaseReaderActivity extends ReaderActivity {

    /**
     * The same ReadingApi as client; callers cast it.
     */
    protected ApiModel apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiClient = account;
    }

    /**
     * A progress dialog without a message.
     */
    public void showProgressDialog() {
        showProgress();
    }

    /**
     * Same as handleError: true when the error was shown here and the progress is dismissed.
     */
    public boolean handleApiException(ApiException exception) {
        return handleError(exception);
    }

    public void showToast(int textId) {
        showToastById(textId);
    }
}
