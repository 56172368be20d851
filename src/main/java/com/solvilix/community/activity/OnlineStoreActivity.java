package com.solvilix.community.activity;

import android.os.Bundle;

import com.solvilix.net.ApiModel;

/**
 * The online store (商城), a page of the community site.
 */
public class OnlineStoreActivity extends SolvilixWebPageActivity {

    private static final String STORE_PAGE = "store/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra(EXTRA_URL)) {
            getIntent().putExtra(EXTRA_URL, ApiModel.BASE_URL + STORE_PAGE);
        }
        super.onCreate(savedInstanceState);
    }
}
