/*
 * Shows one exam's insurance detail. onCreate reads the exam id and starts two separate requests:
 * loadExamInfo fetches the exam, and getExamCondition fetches the condition tags. Results go into
 * the package-visible examInfo and tags fields, which renderExamInfo and renderTags turn into
 * views, while showContent and showLoadFailure switch the indicator. The apply button asks for the
 * user's identity status through InsuranceIdentityRequest.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.ExamInfo;
import com.solvilix.community.model.IdentityStatus;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The insurance detail of one exam: its date, the insurance conditions and the policy link. The
 * apply button checks the user's identity status first.
 */
public class InsuranceDetailActivity extends CommunityActivity implements View.OnClickListener {

    private static final String EXTRA_EXAM_ID = "exam_id";

    long examId;

    ExamInfo examInfo;

    final List<String> tags = new ArrayList<String>();

    private IndicatorWrapper indicator;
    private TextView nameView;
    private TextView dateView;
    private TextView dueDateView;
    private LinearLayout tagsContainer;

    public static Intent newIntent(Context context, long examId) {
        Intent intent = new Intent(context, InsuranceDetailActivity.class);
        intent.putExtra(EXTRA_EXAM_ID, examId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_insurance_detail);
        // A missing extra gives -1, which is sent unchanged to both requests.
        examId = getIntent().getLongExtra(EXTRA_EXAM_ID, -1L);
        indicator = (IndicatorWrapper) findViewById(R.id.insurance_detail_indicator);
        indicator.setOnHandleFailureListener(new InsuranceDetailRefreshListener(this));
        nameView = (TextView) findViewById(R.id.insurance_detail_name);
        dateView = (TextView) findViewById(R.id.insurance_detail_date);
        dueDateView = (TextView) findViewById(R.id.insurance_detail_due_date);
        tagsContainer = (LinearLayout) findViewById(R.id.insurance_detail_tags);
        // The policy link has its own listener class; the apply button is handled by onClick in
        // this class.
        findViewById(R.id.insurance_detail_policy).setOnClickListener(new PolicyLinkClickListener(this));
        findViewById(R.id.insurance_detail_apply).setOnClickListener(this);
        loadExamInfo(examId);
        // The conditions are loaded once; a retry of the exam info does not load them again.
        getCommunityApi().getExamCondition(this, examId, new InsuranceDetailTagsRequest(this));
    }

    void loadExamInfo(long id) {
        indicator.showLoading();
        getCommunityApi().getExam(this, id, new InsuranceDetailRequest(this, ExamInfo.class));
    }

    void renderExamInfo() {
        // Until examInfo has been set this does nothing, so a call before the request returns
        // draws no half-filled texts.
        if (examInfo == null) {
            return;
        }
        nameView.setText(examInfo.name + "考试保险");
        dateView.setText("考试日期：" + examInfo.date);
        dueDateView.setText("理赔截止：" + examInfo.compensationDueDate);
    }

    void renderTags() {
        // Old rows are cleared first, so calling this again after tags changes shows each
        // condition once.
        tagsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String tag : tags) {
            // The container is passed as parent without attaching, so the item layout's params
            // apply; addView attaches it below.
            TextView tagView = (TextView) inflater.inflate(R.layout.biz_item_insurance_detail_tag, tagsContainer, false);
            tagView.setText(tag);
            tagsContainer.addView(tagView);
        }
    }

    void showContent() {
        indicator.showContent();
    }

    void showLoadFailure() {
        indicator.showFailure();
    }

    /**
     * Apply: the identity status decides whether authentication or the insurance list comes next.
     */
    @Override
    public void onClick(View v) {
        // Progress is shown before the identity request, and nothing in this class closes it.
        showProgress();
        getCommunityApi().getPeopleIdentity(this, new InsuranceIdentityRequest(this, IdentityStatus.class));
    }
}
