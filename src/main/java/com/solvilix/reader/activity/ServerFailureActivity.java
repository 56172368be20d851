/*
 * Error screen shown when the server fails; its button leads to home when a user is logged in and
 * to login otherwise.
 */
package com.solvilix.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solvilix.account.AccountManager;
import com.thunderenglishstudio.thunderreader.R;

public class ServerFailureActivity extends ReaderActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_failure);
    }


    /**
     * Click handler for the screen's button. Both branches finish this screen first, so it is not
     * left under the next one.
     */
    public void home(View view) {
        if (AccountManager.isLoggedIn(this)) {
            finish();
            home();
        } else {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        }
    }
}
