package com.solvilix.community.insurance;

import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;

/**
 * Explains the exam insurance to users who have none yet; its button opens the exam categories.
 */
public class InsuranceIntroductionActivity extends CommunityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_introduction);
        findViewById(R.id.insurance_introduction_start)
                .setOnClickListener(new IntroductionCategoryClickListener(this));
    }
}
