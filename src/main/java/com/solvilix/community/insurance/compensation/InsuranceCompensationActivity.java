/*
 * Screen for filing a claim on one insurance plan, which arrives in the intent as JSON. onCreate
 * builds a presenter object from a loading dialog, an indicator and two exam views, then hands it
 * the plan. The activity itself implements the CompensationPresenter callbacks, which set the
 * title and date text, show or hide the submit button and open the picture picker. A picked image
 * comes back through onActivityResult and is passed to the presenter's setImage. The static
 * ImageSelector holds the picture selection across these steps.
 */
package com.solvilix.community.insurance.compensation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.insurance.InsuranceListActivity;
import com.solvilix.community.insurance.compensation.view2.CompensationPresenter;
import com.solvilix.community.insurance.compensation.view.CompensationView;
import com.solvilix.community.insurance.compensation.view.impl2.ExamInfoViewImpl;
import com.solvilix.community.insurance.compensation.view.impl2.ExamProgressViewImpl;
import com.solvilix.community.insurance.ui.impl.IndicatorPresenterImpl;
import com.solvilix.community.insurance.ui.impl.LoadingDialogView;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.widget.IndicatorWrapper;
import com.solvilix.model.Model;

/**
 * <pre>
 * Insurance Compensation Activity
 * </pre>
 */
public class InsuranceCompensationActivity extends CommunityActivity implements CompensationPresenter {

    private static final String EXTRA_INSURANCE_PLAN = "insurance_plan";
    private static final int REQUEST_CODE_PICTURE = 0x20;

    /**
     * Holds the flag given to setLoading until the picker result arrives, then is passed with the
     * chosen image to presenter.setImage.
     */
    private boolean usePictureSource;

    private TextView titleView;
    private TextView dateView;
    private Button submitButton;
    private CompensationView presenter;

    /**
     * Package-visible so that SubmitClickListener can read it on each click; null until
     * setOnReadyListener is called.
     */
    ReadyListener submitListener;


    public static Intent newIntent(Context context, UserInsurance.UserInsurancePlan plan) {
        Intent intent = new Intent(context, InsuranceCompensationActivity.class);
        // The plan travels as a JSON string and is parsed back with Model.fromJson in onCreate, so
        // both sides must use UserInsurancePlan.
        intent.putExtra(EXTRA_INSURANCE_PLAN, Model.toJson(plan));
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_compensation);
        UserInsurance.UserInsurancePlan plan = Model.fromJson(getIntent().getStringExtra(EXTRA_INSURANCE_PLAN), UserInsurance.UserInsurancePlan.class);
        if (plan == null) {
            finish();
        }
        titleView = (TextView) findViewById(R.id.insurance_compensation_name);
        dateView = (TextView) findViewById(R.id.insurance_compensation_date);
        submitButton = (Button) findViewById(R.id.insurance_compensation_submit);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        View rootView = getWindow().getDecorView();
        LoadingDialogView loadingView = new LoadingDialogView(this);
        IndicatorPresenterImpl indicatorPresenter = new IndicatorPresenterImpl((IndicatorWrapper) findViewById(R.id.insurance_compensation_indicator));
        ExamProgressViewImpl progressView = new ExamProgressViewImpl(rootView);
        ExamInfoViewImpl infoView = new ExamInfoViewImpl(rootView);
        presenter = new com.solvilix.community.insurance.compensation.view.impl.CompensationPresenter(this, loadingView, indicatorPresenter, progressView, infoView);
        // start with an empty image selection on a fresh launch
        if (savedInstanceState == null) {
            // Skipped when restoring from saved state, so an existing selection is kept in that
            // case.
            ImageSelector.clear();
        }
        presenter.showPlan(plan);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back always goes to InsuranceListActivity. CLEAR_TOP closes the activities above an
        // existing instance instead of stacking a new copy, and the home menu item takes this same
        // path.
        Intent intent = new Intent(this, InsuranceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves no selection in the static ImageSelector once this screen is gone.
        ImageSelector.clearSelection();
    }

    @Override
    public void showMessage(String message) {
        // The title shown is the message followed by a fixed suffix.
        titleView.setText(message + "考试保险");
    }

    @Override
    public void showError(String message) {
        // Error text goes into the date view and replaces whatever date was shown there.
        dateView.setText(message);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        // GONE rather than INVISIBLE, so a disabled button also takes up no layout space.
        if (enabled) {
            submitButton.setVisibility(View.VISIBLE);
        } else {
            submitButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void setLoading(boolean usePictureSource) {
        this.usePictureSource = usePictureSource;
        // Opens PictureListActivity for a result; the answer comes back in onActivityResult under
        // REQUEST_CODE_PICTURE.
        startActivityForResult(PictureListActivity.createIntent(this, 2), REQUEST_CODE_PICTURE);
    }

    @Override
    public void setOnReadyListener(ReadyListener listener) {
        this.submitListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result code 34 counts as a pick; any other result,
        // including a cancel, is ignored.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == 34) {
            handlePictureResult();
        }
    }

    private void handlePictureResult() {
        if (!ImageSelector.isSelectionEmpty()) {
            // Only the first selected URI is used; an empty selection or a null presenter does
            // nothing.
            Uri uri = ImageSelector.getSelectedUris().get(0);
            if (presenter != null) {
                presenter.setImage(usePictureSource, uri);
            }
        }
    }

}
