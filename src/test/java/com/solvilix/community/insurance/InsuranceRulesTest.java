/*
 * Checks the server's rules behind the insurance screens, reusing the helpers of the browse, plan
 * and compensation tests to reach each screen. Each test provokes one refusal, or one shortcut,
 * and checks both the message shown and that the screen stays in place.
 */
package com.solvilix.community.insurance;

import static com.solvilix.community.insurance.InsuranceBrowseTest.apply;
import static com.solvilix.community.insurance.InsuranceBrowseTest.nextStarted;
import static com.solvilix.community.insurance.InsuranceCompensationTest.input;
import static com.solvilix.community.insurance.InsuranceCompensationTest.openClaim;
import static com.solvilix.community.insurance.InsurancePlanTest.openPlan;
import static com.solvilix.community.insurance.InsurancePlanTest.row;
import static com.solvilix.community.insurance.InsurancePlanTest.text;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rules under the insurance jobs: who may apply, grades, claims and giving up. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRulesTest {

    /**
     * Each test method gets its own server instance.
     */
    @Rule
    public TestServer server = new TestServer();

    @Test
    public void verifiedUserApplyingGoesStraightToTheirPlans() {
        logIn("reader", "reader123");
        // A verified user applying for exam 101 skips authentication, and apply builds the plan
        // list instead.
        assertTrue(apply(101) instanceof InsuranceListActivity);
    }

    @Test
    public void gradeAboveTheFullScoreIsRefused() {
        Activity plan = openPlan(1);
        waitUntil(() -> plan.findViewById(R.id.insurance_plan_btn).getVisibility() == View.VISIBLE);
        ((EditText) row(plan, 0).findViewById(R.id.insurance_input_box)).setText("800");
        plan.findViewById(R.id.insurance_plan_btn).performClick();
        waitUntil(() -> "成绩应在0到710之间".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成绩应在0到710之间", ShadowToast.getTextOfLatestToast());
        // The button still reads "提交", which shows the plan did not move on to a claim.
        assertEquals("提交", text(plan, R.id.insurance_plan_btn));
    }

    @Test
    public void claimWithoutPhotosIsNotSent() {
        // The three text fields are filled, but no photo is attached.
        Activity claim = openClaim(3);
        input(claim, 0).setText("100010001");
        input(claim, 1).setText("13912345678");
        input(claim, 2).setText("reader@example.com");
        claim.findViewById(R.id.insurance_compensation_submit).performClick();
        // The form is checked before sending: the toast appears at once, with no wait, and the
        // ticket photo warning becomes visible.
        assertEquals("输入完整信息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, claim.findViewById(R.id.insurance_compensation_exam_info_img_ticket_warning).getVisibility());
    }

    @Test
    public void claimWithABadPhoneNumberIsRefused() {
        // Row 4's claim form comes back prefilled, so its phone box is waited on before being
        // overwritten.
        Activity claim = openClaim(4);
        EditText phone = input(claim, 4);
        waitUntil(() -> phone.getText().length() > 0);
        // "1380000" has only seven digits, and the server answers with a format error.
        phone.setText("1380000");
        claim.findViewById(R.id.insurance_compensation_submit).performClick();
        waitUntil(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // The submit button stays visible, so the claim can be corrected and sent again.
        assertEquals(View.VISIBLE, claim.findViewById(R.id.insurance_compensation_submit).getVisibility());
    }

    @Test
    public void aPlanThatIsOverCannotBeGivenUp() {
        // Row 3's plan is over; the menu still opens the give-up screen, but the server refuses
        // it.
        Activity plan = openPlan(3);
        shadowOf(plan).clickMenuItem(R.id.insurance_plan_menu_give_up);
        Activity giveUp = Robolectric.buildActivity(InsurancePlanGaveUpActivity.class,
                nextStarted(plan, InsurancePlanGaveUpActivity.class)).setup().get();
        ((EditText) giveUp.findViewById(R.id.insurance_gave_up_input)).setText("我要放弃");
        giveUp.findViewById(R.id.insurance_gave_up_confirm).performClick();
        waitUntil(() -> "只有进行中的保险计划可以放弃".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("只有进行中的保险计划可以放弃", ShadowToast.getTextOfLatestToast());
        // The give-up screen stays open after the refusal.
        assertFalse(giveUp.isFinishing());
    }
}
