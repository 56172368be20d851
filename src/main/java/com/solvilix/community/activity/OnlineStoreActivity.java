package com.solvilix.community.activity;

import android.os.Bundle;

import com.solvilix.net.ApiModel;

/**
 * The online store (商城), a page of the community site.
 */
public class OnlineStoreActivity extends SolvilixWebPageActivity {

    public static final String STORE_URL = ApiModel.BASE_URL + "store/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_URL)) {
            getIntent().putExtra(EXTRA_URL, STORE_URL);
        }
        super.onCreate(savedInstanceState);
    }
}
