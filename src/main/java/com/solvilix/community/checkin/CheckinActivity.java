package com.solvilix.community.checkin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.dialog.UnableCheckinDialog;
import com.solvilix.community.model.Checkin;
import com.solvilix.model.App;
import com.solvilix.widget.IndicatorWrapper;

/**
 * 打卡: loads today's check-in and shows the page that fits it. A check-in already made shows the
 * result page, a day with its tasks done shows the check-in button, and otherwise the open tasks
 * are listed with a way into the app that does each.
 */
public class CheckinActivity extends CommunityActivity
        implements CheckinFragment.CheckinListener, CheckinWebFragment.PageRenderListener {

    private IndicatorWrapper indicatorWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin);
        getSupportActionBar().setTitle("打卡");
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinRefreshListener(this));
        loadCheckin();
    }

    final void loadCheckin() {
        indicatorWrapper.showLoadingIndicator();
        CommunityApi.getInstance().getCheckin(this, new CheckinLoadCallback(this, Checkin.class));
    }

    /**
     * The result page keeps the loading indicator up until it has rendered; the other two pages
     * hide it at once.
     */
    final void showCheckin(Checkin checkin) {
        if (checkin == null) {
            hideLoadingIndicator();
            return;
        }
        if (checkin.checked) {
            showPanel(CheckinWebFragment.newInstance(checkin));
        } else if (checkin.finished) {
            hideLoadingIndicator();
            showPanel(CheckinFragment.newInstance());
        } else {
            hideLoadingIndicator();
            showPanel(UnableCheckinDialog.newInstance(checkin));
        }
    }

    private void showPanel(Fragment fragment) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.panel, fragment);
        transaction.commitAllowingStateLoss();
    }

    final void hideLoadingIndicator() {
        indicatorWrapper.hideIndicator();
    }

    /**
     * After a successful check-in the day is loaded again, which now opens the result page.
     */
    @Override
    public void onCheckedIn() {
        loadCheckin();
    }

    @Override
    public void onPageRendered() {
        hideLoadingIndicator();
    }

    /**
     * The user picked another app (by package name) to do the remaining tasks in: it is opened,
     * or its store page when it is not installed.
     */
    public void onSelected(String packageName) {
        App app = new App();
        app.identifier = packageName;
        launchApp(app);
        finish();
    }

    /**
     * The tasks are done in this app, so the check-in screen closes.
     */
    public void onCancel() {
        finish();
    }
}
