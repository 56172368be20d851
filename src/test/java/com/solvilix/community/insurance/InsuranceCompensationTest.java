/*
 * Checks the claim path for a failed exam. openClaim opens a plan from reader's list, waits for
 * its "进入理赔" button, passes through the result screen and returns the compensation screen, and
 * input reaches the claim form's text boxes by row. The test fills three fields, attaches a ticket
 * and a transcript photo, submits, then opens the same claim again to see what the server kept.
 * InsuranceRulesTest reuses openClaim and input.
 */
package com.solvilix.community.insurance;

import static com.solvilix.community.insurance.InsuranceBrowseTest.nextStarted;
import static com.solvilix.community.insurance.InsurancePlanTest.openPlan;
import static com.solvilix.community.insurance.InsurancePlanTest.text;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.community.insurance.compensation.InsuranceCompensationActivity;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Claiming compensation for a failed exam: the result, the claim form, its photos and review. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceCompensationTest {

    /**
     * Each test method gets its own server instance.
     */
    @Rule
    public TestServer server = new TestServer();

    /**
     * This progress text is shown while a claim is under review; it is checked right after
     * submitting and again on reopening.
     */
    static final String REVIEWING = "你所提交的信息正在审核中，请耐心等待~";

    /** From the plan at this row of the list: "进入理赔", then the result's claim button. */
    static Activity openClaim(int row) {
        Activity plan = openPlan(row);
        // The button reads "进入理赔" only once the plan's state has loaded, so waiting for that text
        // keeps the tap from landing on a screen that has not loaded yet.
        waitUntil(() -> text(plan, R.id.insurance_plan_btn).equals("进入理赔"));
        plan.findViewById(R.id.insurance_plan_btn).performClick();
        Activity result = Robolectric.buildActivity(InsurancePlanResultActivity.class,
                nextStarted(plan, InsurancePlanResultActivity.class)).setup().get();
        result.findViewById(R.id.insurance_plan_result_compensation).performClick();
        return Robolectric.buildActivity(InsuranceCompensationActivity.class,
                nextStarted(result, InsuranceCompensationActivity.class)).setup().get();
    }

    /** The claim form's text box in this row. */
    static EditText input(Activity claim, int row) {
        ViewGroup rows = (ViewGroup) claim.findViewById(R.id.insurance_compensation_exam_info_input_container);
        // Every row has its own box with the same id, so the search starts from the row's child
        // and not from the activity.
        return (EditText) rows.getChildAt(row).findViewById(R.id.insurance_input_box);
    }

    @Test
    public void failedExamClaimGoesWithTicketAndTranscriptPhotos() {
        DevicePhotos.install();
        // Row 3 of reader's list is a plan whose button offers a claim. openPlan logs in as reader
        // if nobody is logged in.
        Activity claim = openClaim(3);
        input(claim, 0).setText("100010001");
        input(claim, 1).setText("13912345678");
        input(claim, 2).setText("reader@example.com");
        claim.findViewById(R.id.insurance_compensation_exam_info_ticket_img_add).performClick();
        // Each add button starts its own picker, so pick has to follow each tap and take that
        // tap's pending request before the next one starts.
        DevicePhotos.pick(claim);
        claim.findViewById(R.id.insurance_compensation_exam_info_transcript_img_add).performClick();
        DevicePhotos.pick(claim);
        claim.findViewById(R.id.insurance_compensation_submit).performClick();

        waitUntil(() -> text(claim, R.id.insurance_compensation_progress_text).equals(REVIEWING));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the claim: opened again it is under review with the answers sent.
        Activity again = openClaim(3);
        assertEquals(REVIEWING, text(again, R.id.insurance_compensation_progress_text));
        // The reopened form fills its boxes from the server asynchronously, so the phone row is
        // waited on before it is compared.
        waitUntil(() -> input(again, 1).getText().length() > 0);
        assertEquals("13912345678", input(again, 1).getText().toString());
    }

}
