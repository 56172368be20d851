/*
 * Runs the make-up check-in flow for one date. createIntent packs the date, the day count and the
 * task list (as JSON) into the intent, and onCreate restores them. onCreate then shows a loading
 * indicator and requests the make-up tasks for that date. The result is shown by a web fragment
 * placed in the panel. The loading indicator stays up until that fragment calls onPageRendered. A
 * retry listener on the indicator is bound to this activity, and loadTasks can be called again to
 * refetch.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.Checkin;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.model.Model;

import java.util.ArrayList;
import java.util.List;

public class CheckinMakeUpActivity extends CommunityActivity implements CheckinWebFragment.PageRenderListener {
    private IndicatorWrapper indicatorWrapper;
    int numCheckinDays = 0;
    private String date = "";
    List<Checkin.Task> tasks = new ArrayList<>();

    public static Intent createIntent(Context context, String date, int numCheckinDays, List<Checkin.Task> tasks) {
        Intent intent = new Intent(context, CheckinMakeUpActivity.class);
        intent.putExtra("date", date);
        intent.putExtra("numCheckinDays", numCheckinDays);
        // Tasks travel as a JSON string and are parsed back with fromJsonToList in onCreate, so
        // both sides rely on the same Model JSON mapping.
        intent.putExtra("tasks", Model.toJson(tasks));
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_checkin);
        getSupportActionBar().setTitle("打卡成功");
        date = getIntent().getStringExtra("date");
        // Defaults to 0 when the extra is missing.
        numCheckinDays = getIntent().getIntExtra("numCheckinDays", 0);
        tasks = Model.fromJsonToList(getIntent().getStringExtra("tasks"), Checkin.Task.class);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        indicatorWrapper.setOnHandleFailureListener(new CheckinMakeUpRefreshListener(this));
        loadTasks();
    }

    final void loadTasks() {
        // The indicator is shown before the request so it covers the wait until onPageRendered or
        // showError.
        showLoading();
        getCommunityApi().getMakeUpTasks(this, date, "", new CheckinMakeUpHandler(this));
    }

    void showResultPanel(Checkin checkin) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Hides the title and makes both action bar backgrounds fully transparent (zero alpha)
            // so the web panel shows behind the bar.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            actionBar.setSplitBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        }
        CheckinWebFragment fragment = CheckinWebFragment.newInstance(checkin);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // no transition
        transaction.setTransition(0);
        transaction.replace(R.id.panel, fragment);
        // Allows the commit after state has been saved, since a response can arrive late; such a
        // commit may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showLoading() {
        // The null check covers calls made before onCreate has found the wrapper.
        if (indicatorWrapper != null) {
            indicatorWrapper.showIndicator();
        }
    }

    void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailure();
        }
    }

    @Override
    public void onPageRendered() {
        // The indicator is hidden when the fragment reports its page is drawn, not when the data
        // arrives.
        hideLoading();
    }
}
