package com.solvilix.community.profile.activity;

import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.profile.presenter.FamilyPresenter;
import com.solvilix.community.profile.presenter.impl.FamilyPresenterImpl;
import com.solvilix.community.profile.view.impl.FamilyAppsViewImpl;

/**
 * The maker's other apps, opened from the community tab's family entry. Tapping one launches it,
 * or opens its store page when it is not installed.
 */
public class SolvilixFamilyActivity extends CommunityActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_solvilix_family);
        setTitle(R.string.biz_label_family);

        FamilyAppsViewImpl view = new FamilyAppsViewImpl(getWindow().getDecorView());
        FamilyPresenter presenter = new FamilyPresenterImpl(this, view);
        // The list loads behind the indicator, which the callback hides again.
        view.showLoading();
        presenter.reload();
    }
}
