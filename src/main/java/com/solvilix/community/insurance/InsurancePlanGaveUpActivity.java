/*
 * Asks for a typed confirmation before giving up one plan. confirmInput and giveUp are
 * package-visible, so GiveUpClickListener, which handles the confirm button, can reach them.
 * giveUp sends deleteUserInsurance with a GiveUpCallback.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;

/**
 * Gives up one insurance plan once the user has typed the confirmation phrase.
 */
public class InsurancePlanGaveUpActivity extends CommunityActivity {

    private static final String EXTRA_PLAN_ID = "plan_id";

    long planId;

    EditText confirmInput;

    public static Intent newIntent(Context context, long planId) {
        Intent intent = new Intent(context, InsurancePlanGaveUpActivity.class);
        intent.putExtra(EXTRA_PLAN_ID, planId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_plan_gave_up);
        // A missing extra gives -1.
        planId = getIntent().getLongExtra(EXTRA_PLAN_ID, -1L);
        confirmInput = (EditText) findViewById(R.id.insurance_gave_up_input);
        findViewById(R.id.insurance_gave_up_confirm).setOnClickListener(new GiveUpClickListener(this));
    }

    void giveUp(long id) {
        showProgress();
        // The id goes to the callback as well, so the callback knows which plan was given up
        // without reading planId.
        getCommunityApi().deleteUserInsurance(this, id, new GiveUpCallback(this, id));
    }
}
