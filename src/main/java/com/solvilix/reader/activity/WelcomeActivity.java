package com.solvilix.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.thunderenglishstudio.thunderreader.R;

/**
 * For a user who is not signed in: log in or sign up.
 */
public class WelcomeActivity extends ReaderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
    }

    public void login(View view) {
        startActivity(new Intent(this, LoginActivity.class));
    }

    public void signup(View view) {
        startActivity(new Intent(this, SignupActivity.class));
    }
}
