/*
 * Shows where the user stands in real-name verification and lets them send a name with an ID
 * photo. onCreate reads the IdentityStatus passed by newIntent, and updateStatusView picks the
 * text and whether the submit button shows. The button opens InsuranceInfoFragment. Its onSubmit
 * callback closes the dialog, shows progress and starts IdentityImageTask. The task compresses the
 * photo in the background, then on the main thread hands the name and bytes to submitIdentity with
 * an AuthenticationSubmitRequest. identityStatus is package-visible, so other classes in this
 * package can reach it before updateStatusView is called again.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.insurance2.InsuranceInfoFragment;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ImagePathResolver;

import org.apache.commons.lang.StringUtils;

/**
 * Real-name authentication for the insurance: shows the identity status and, while not yet
 * submitted or verified, lets the user send a name and an ID photo through InsuranceInfoFragment.
 */
public class InsuranceAuthenticationActivity extends CommunityActivity implements
        InsuranceInfoFragment.SubmitListener, View.OnClickListener {

    private static final String EXTRA_IDENTITY_STATUS = "identity_status";
    private static final String TAG_INFO_FRAGMENT = "insurance_info";

    IdentityStatus identityStatus;

    private TextView statusView;
    private Button submitButton;

    /**
     * The status goes in as a Serializable extra; a null status is allowed, because onCreate falls
     * back to a new IdentityStatus.
     */
    public static Intent newIntent(Context context, IdentityStatus status) {
        Intent intent = new Intent(context, InsuranceAuthenticationActivity.class);
        intent.putExtra(EXTRA_IDENTITY_STATUS, status);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_authentication);
        identityStatus = (IdentityStatus) getIntent().getSerializableExtra(EXTRA_IDENTITY_STATUS);
        // With this fallback, updateStatusView can read status and statusDisplay without null
        // checks even when the caller gave no status.
        if (identityStatus == null) {
            identityStatus = new IdentityStatus();
        }
        statusView = (TextView) findViewById(R.id.insurance_authentication_status);
        submitButton = (Button) findViewById(R.id.insurance_authentication_submit);
        submitButton.setOnClickListener(this);
        updateStatusView();
    }

    /**
     * 2 is verified and 1 is submitted and waiting; any other status may submit.
     */
    void updateStatusView() {
        if (identityStatus.status == 2) {
            statusView.setText("你已通过实名认证");
            submitButton.setVisibility(View.GONE);
        } else if (identityStatus.status == 1) {
            statusView.setText("实名认证资料已提交，请等待审核");
            submitButton.setVisibility(View.GONE);
        } else {
            // StringUtils.isBlank treats null, empty and whitespace-only alike, so any of them
            // falls back to the built-in prompt.
            statusView.setText(StringUtils.isBlank(identityStatus.statusDisplay)
                    ? "你还没有进行实名认证" : identityStatus.statusDisplay);
            submitButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only submitButton uses this listener, so the view is not checked. onSubmit later finds
        // and closes this dialog by the same tag.
        new InsuranceInfoFragment().show(getSupportFragmentManager(), TAG_INFO_FRAGMENT);
    }

    /**
     * The photo is compressed off the main thread before the name and photo are sent.
     */
    @Override
    public void onSubmit(String username, Uri certificateUri) {
        InsuranceInfoFragment fragment = (InsuranceInfoFragment) getSupportFragmentManager()
                .findFragmentByTag(TAG_INFO_FRAGMENT);
        // The dialog may already be gone, and then findFragmentByTag returns null.
        // dismissAllowingStateLoss still works after the activity state was saved, where a plain
        // dismiss would throw.
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        showProgress();
        new IdentityImageTask(username, ImagePathResolver.getPath(this, certificateUri)).execute();
    }

    /**
     * A non-static inner class, so it calls the activity's isFinishing, dismissProgress, showToast
     * and getCommunityApi directly.
     */
    private class IdentityImageTask extends AsyncTask<Void, Void, byte[]> {
        private final String username;
        private final String imagePath;

        IdentityImageTask(String username, String imagePath) {
            this.username = username;
            this.imagePath = imagePath;
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            return AppInitializer.compressImage(imagePath, 200);
        }

        @Override
        protected void onPostExecute(byte[] data) {
            // Compression can outlast the screen; once the activity is finishing, no toast and no
            // request are started from it.
            if (isFinishing()) {
                return;
            }
            // A null result and an empty result both count as a failed compression. No request
            // follows, so the progress shown in onSubmit is closed here.
            if (data == null || data.length == 0) {
                dismissProgress();
                showToast("压缩图片失败！");
                return;
            }
            getCommunityApi().submitIdentity(InsuranceAuthenticationActivity.this, username, data,
                    new AuthenticationSubmitRequest(InsuranceAuthenticationActivity.this));
        }
    }
}
