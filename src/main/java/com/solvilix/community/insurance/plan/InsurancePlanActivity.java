/*
 * Hosts one insurance plan page. onCreate builds InsurancePlanPresenterImpl from this activity, a
 * loading dialog, an indicator and three view objects that look up their views from the window's
 * decor view. It then registers on the event bus and asks the presenter to load the plan. The
 * presenter calls back through the InsurancePlanPresenter methods here: opening the result and
 * authentication screens, keeping the returned plan, sharing to three services and trying three
 * ways to reach an app. onDestroy unregisters from the bus before the activity ends.
 */
package com.solvilix.community.insurance.plan;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.insurance.GaveUpInsuranceEvent;
import com.solvilix.community.insurance.InsuranceAuthenticationActivity;
import com.solvilix.community.insurance.InsurancePlanGaveUpActivity;
import com.solvilix.community.insurance.InsurancePlanResultActivity;
import com.solvilix.community.insurance.plan.contract.InsurancePlanPresenter;
import com.solvilix.community.insurance.plan.contract.view.InsurancePlanScreenImpl;
import com.solvilix.community.insurance.plan.contract.view.RangeViewImpl;
import com.solvilix.community.insurance.plan.contract.view.SchoolInputImpl;
import com.solvilix.community.insurance.plan.presenter.InsurancePlanPresenterImpl;
import com.solvilix.community.insurance.ui.impl.IndicatorPresenterImpl;
import com.solvilix.community.insurance.ui.impl.LoadingDialogView;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.widget.IndicatorWrapper;

import org.apache.commons.lang.StringUtils;

/**
 * One insurance plan: the plan card with its check-in bar, the daily tasks, the exam result form
 * and the way to compensation. InsurancePlanPresenterImpl drives the page; this activity carries
 * out what the presenter asks of it: opening screens and apps, and sharing.
 */
public class InsurancePlanActivity extends CommunityActivity implements InsurancePlanPresenter {

    private static final String EXTRA_USER_INSURANCE_ID = "user_insurance_id";

    /**
     * The same page goes with each of the three shares.
     */
    private static final String SHARE_URL = "http://www.app-host.example/insurance/";

    private long planId;

    private UserInsurance.UserInsurancePlan plan;

    private InsurancePlanPresenterImpl presenter;

    public static Intent newIntent(Context context, long id) {
        Intent intent = new Intent(context, InsurancePlanActivity.class);
        intent.putExtra(EXTRA_USER_INSURANCE_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_plan);
        // A missing extra gives -1, which is passed unchanged to every load.
        planId = getIntent().getLongExtra(EXTRA_USER_INSURANCE_ID, -1L);
        // The decor view is the root of the whole window, so each view object can find its own
        // views inside the content set just above.
        View root = getWindow().getDecorView();
        IndicatorPresenterImpl indicator = new IndicatorPresenterImpl(
                (IndicatorWrapper) findViewById(R.id.insurance_plan_indicator));
        presenter = new InsurancePlanPresenterImpl(this, new LoadingDialogView(this), indicator,
                new InsurancePlanScreenImpl(root), new RangeViewImpl(root), new SchoolInputImpl(root));
        // Registration comes before the first load, so an event that arrives while loading already
        // reaches onEventMainThread.
        EventBusHelper.register(this);
        presenter.loadInsurance(planId);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        // Detaches the presenter from the views.
        presenter.execute();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item id comes from resources so onOptionsItemSelected can match it; returning true
        // lets the menu show.
        menu.add(Menu.NONE, R.id.insurance_plan_menu_give_up, Menu.NONE, "放弃计划");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.insurance_plan_menu_give_up) {
            startActivity(InsurancePlanGaveUpActivity.newIntent(this, planId));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A given-up plan changes its state, so it is loaded again.
     */
    public void onEventMainThread(GaveUpInsuranceEvent event) {
        // Events for other plans are ignored.
        if (event.insuranceId == planId) {
            presenter.loadInsurance(planId);
        }
    }

    /**
     * Compensation: the plan's result screen leads to the claim.
     */
    @Override
    public void showPlan(UserInsurance.UserInsurancePlan plan) {
        // A null plan opens nothing.
        if (plan != null) {
            startActivity(InsurancePlanResultActivity.newIntent(this, plan));
        }
    }

    /**
     * Keeps the plan the server returned after the result was submitted.
     */
    @Override
    public void selectPlan(UserInsurance.UserInsurancePlan plan) {
        this.plan = plan;
    }

    /**
     * Shares to WeChat moments.
     */
    @Override
    public void updatePlan(UserInsurance.UserInsurancePlan plan) {
        String text = getShareText(plan);
        WeChatShare.getInstance().shareWebpage(this, text, text, SHARE_URL, false);
    }

    /**
     * Shares to Weibo.
     */
    @Override
    public void submitPlan(UserInsurance.UserInsurancePlan plan) {
        WeiboSharing.share(this, getShareText(plan), SHARE_URL);
    }

    /**
     * Shares to Qzone.
     */
    @Override
    public void deletePlan(UserInsurance.UserInsurancePlan plan) {
        String text = getShareText(plan);
        QzoneAvailability.getInstance().shareToQzone(this, text, text, SHARE_URL);
    }

    private String getShareText(UserInsurance.UserInsurancePlan plan) {
        // A null argument falls back to the plan kept by selectPlan. If there is neither plan, or
        // the plan has no exam, the text leaves out the exam name; otherwise the name sits in the
        // middle of the text.
        if (plan == null) {
            plan = this.plan;
        }
        if (plan == null || plan.exam == null) {
            return "我通过了考试！";
        }
        return "我通过了" + plan.exam.name + "考试！";
    }

    /**
     * Whether WeChat sharing is offered.
     */
    @Override
    public boolean isEditable() {
        // Returns whatever WeChatShare.register reports for this context.
        return WeChatShare.register(this);
    }

    /**
     * Whether Qzone sharing is offered.
     */
    @Override
    public boolean isSubmitted() {
        return QzoneAvailability.isAvailable(this);
    }

    /**
     * Starts the study app when it is installed.
     */
    @Override
    public boolean checkSchool(String schoolName) {
        // The argument is used as a package name. getLaunchIntentForPackage gives null when that
        // package is not installed or has no launcher entry.
        Intent intent = getPackageManager().getLaunchIntentForPackage(schoolName);
        if (intent == null) {
            return false;
        }
        startActivity(intent);
        return true;
    }

    /**
     * Otherwise opens the app's page in an app market, when one is installed.
     */
    @Override
    public boolean checkMajor(String majorName) {
        try {
            // When no app handles the market link, startActivity throws ActivityNotFoundException,
            // which is caught and gives false.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + majorName)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Otherwise opens the app's download page that the server lists.
     */
    @Override
    public boolean checkScore(String scoreText) {
        // A null or blank address is refused before it is parsed.
        if (StringUtils.isBlank(scoreText)) {
            return false;
        }
        try {
            // An address that no installed app can open makes startActivity throw, which gives
            // false.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(scoreText)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void showIdentityStatus(IdentityStatus data) {
        // The status the presenter fetched is handed over as is, so the authentication screen
        // starts from it.
        startActivity(InsuranceAuthenticationActivity.newIntent(this, data));
    }

    @Override
    public void refreshPlans() {
        // Uses the same planId as onCreate, so the page reloads the plan it was opened for.
        presenter.loadInsurance(planId);
    }
}
