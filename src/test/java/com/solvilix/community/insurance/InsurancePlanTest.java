/*
 * Tests one plan's page in reader's insurance list. openPlan taps a list row and returns the plan
 * screen once its name has loaded, text reads any TextView, and row reaches the rows of the plan's
 * input form. The tests cover the daily tasks, with a link that falls back to a web page,
 * submitting a grade that leads to either a claim or sharing, a graduate exam's school, degree and
 * major fields, and giving a plan up. The row indexes pick plans of different kinds and states
 * from the server's list, and the compensation and rules tests rely on the same indexes.
 */
package com.solvilix.community.insurance;

import static com.solvilix.community.insurance.InsuranceBrowseTest.nextStarted;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.insurance.plan.InsurancePlanActivity;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The plan list, one plan's page (tasks, grade, school details) and giving a plan up. */
@RunWith(RobolectricTestRunner.class)
public class InsurancePlanTest {

    /**
     * Each test method gets its own server instance.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Taps the plan at this row of reader's insurance list (logging in first). */
    static Activity openPlan(int row) {
        // A login happens only when no user is stored, so a test that logged in as someone else
        // gets that user's list, not reader's.
        if (AccountManager.getUser(RuntimeEnvironment.getApplication()) == null) {
            logIn("reader", "reader123");
        }
        // The list is built with no Intent and shows whoever is logged in.
        Activity list = Robolectric.buildActivity(InsuranceListActivity.class).setup().get();
        ListView plans = (ListView) list.findViewById(R.id.insurance_list);
        // Waiting for a count above row makes sure the tapped position exists; row 3 needs at
        // least four plans.
        waitUntil(() -> plans.getAdapter().getCount() > row);
        // A null view with the position is enough to fire the list's item-click listener.
        plans.performItemClick(null, row, 0);
        Activity plan = Robolectric.buildActivity(InsurancePlanActivity.class,
                nextStarted(list, InsurancePlanActivity.class)).setup().get();
        // A non-empty plan name shows that the plan's details have arrived.
        waitUntil(() -> text(plan, R.id.insurance_plan_name).length() > 0);
        return plan;
    }

    /**
     * Every id passed in must belong to a TextView, or the cast fails.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The input rows of the plan's result form. */
    static View row(Activity plan, int index) {
        // The index is the row's position in the form's container, top first.
        return ((ViewGroup) plan.findViewById(R.id.insurance_plan_input_container)).getChildAt(index);
    }

    @Test
    public void planInProgressShowsTodaysTasksAndOpensAnAppsPage() {
        Activity plan = openPlan(0);
        assertEquals("大学英语四级考试保险", text(plan, R.id.insurance_plan_name));
        assertEquals("每日学习任务", text(plan, R.id.insurance_plan_text));
        View tasks = plan.findViewById(R.id.insurance_plan_task_container);
        waitUntil(() -> tasks.getVisibility() == View.VISIBLE);
        // The words progress reads as two counts with a slash, such as 12/30, and their values are
        // not fixed.
        assertTrue(text(plan, R.id.insurance_plan_task_words_progress).matches("\\d+/\\d+"));

        // Neither the app nor a market is installed: the app's page from the server's list opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A made-up browser is registered that handles default VIEW Intents with http data, so
        // only the web fallback resolves, while the app itself and a market do not.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        shadowOf(plan.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(plan.getPackageManager()).addIntentFilterForActivity(browser, web);
        plan.findViewById(R.id.insurance_plan_task_words).performClick();
        final Intent[] page = new Intent[1];
        // The first started activity of any kind is taken, and the assignment inside the lambda
        // hands it out.
        waitUntil(() -> (page[0] = shadowOf(plan).getNextStartedActivity()) != null);
        assertEquals("http://www.wordapp.example/words/", page[0].getDataString());
    }

    @Test
    public void submittingAFailedGradeOpensTheClaim() {
        Activity plan = openPlan(1);
        // The submit button appears only after the plan's state has loaded, so the form is filled
        // after that.
        waitUntil(() -> plan.findViewById(R.id.insurance_plan_btn).getVisibility() == View.VISIBLE);
        ((EditText) row(plan, 0).findViewById(R.id.insurance_input_box)).setText("380");
        plan.findViewById(R.id.insurance_plan_btn).performClick();
        waitUntil(() -> text(plan, R.id.insurance_plan_btn).equals("进入理赔"));
        assertEquals("进入理赔", text(plan, R.id.insurance_plan_btn));

        plan.findViewById(R.id.insurance_plan_btn).performClick();
        Intent result = nextStarted(plan, InsurancePlanResultActivity.class);
        Activity screen = Robolectric.buildActivity(InsurancePlanResultActivity.class, result).setup().get();
        // The result screen repeats the submitted grade.
        assertEquals("考试成绩：380", text(screen, R.id.insurance_plan_result_grade));
    }

    @Test
    public void passingGradeOffersSharing() {
        Activity plan = openPlan(1);
        waitUntil(() -> plan.findViewById(R.id.insurance_plan_btn).getVisibility() == View.VISIBLE);
        ((EditText) row(plan, 0).findViewById(R.id.insurance_input_box)).setText("520");
        plan.findViewById(R.id.insurance_plan_btn).performClick();
        View share = plan.findViewById(R.id.insurance_plan_share_container);
        waitUntil(() -> share.getVisibility() == View.VISIBLE);

        plan.findViewById(R.id.insurance_plan_share_to_weibo).performClick();
        Intent weibo = nextStarted(plan, WeiboSharing.class);
        // The Weibo share text names the exam that was passed.
        assertEquals("我通过了大学英语六级考试！", weibo.getStringExtra("text"));
    }

    @Test
    public void graduateExamGradeGoesWithSchoolDegreeAndMajor() {
        // Row 2 is a graduate exam, whose form asks for school, degree, major and grade in rows 0
        // to 3.
        Activity plan = openPlan(2);
        waitUntil(() -> plan.findViewById(R.id.insurance_plan_btn).getVisibility() == View.VISIBLE);
        AppCompatAutoCompleteTextView school = (AppCompatAutoCompleteTextView) row(plan, 0)
                .findViewById(R.id.insurance_input_box_auto_complete);
        school.setText("北京外");
        // Suggestions arrive asynchronously; the popup is showing once the adapter has filtered
        // for the typed prefix.
        waitUntil(() -> school.getAdapter() != null && school.isPopupShowing());
        school.setListSelection(0);
        // performCompletion replaces the typed prefix with the selected suggestion.
        school.performCompletion();
        assertEquals("北京外国语大学", school.getText().toString());

        ((Spinner) row(plan, 1).findViewById(R.id.insurance_input_spinner)).setSelection(0);
        Spinner major = (Spinner) row(plan, 2).findViewById(R.id.insurance_input_spinner);
        // The majors fill in asynchronously, so the spinner is waited on until it holds more than
        // three entries before index 2 is chosen.
        waitUntil(() -> major.getAdapter().getCount() > 3);
        major.setSelection(2);
        // Idling lets the selection listeners run before the grade is typed and the form is sent.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) row(plan, 3).findViewById(R.id.insurance_input_box)).setText("45");
        plan.findViewById(R.id.insurance_plan_btn).performClick();

        waitUntil(() -> text(plan, R.id.insurance_plan_btn).equals("进入理赔"));
        assertEquals("进入理赔", text(plan, R.id.insurance_plan_btn));
    }

    @Test
    public void givingUpTakesTheExactPhraseAndEndsThePlan() {
        Activity plan = openPlan(0);
        // Giving up is reached from the options menu, which starts its own screen.
        shadowOf(plan).clickMenuItem(R.id.insurance_plan_menu_give_up);
        Activity giveUp = Robolectric.buildActivity(InsurancePlanGaveUpActivity.class,
                nextStarted(plan, InsurancePlanGaveUpActivity.class)).setup().get();
        EditText phrase = (EditText) giveUp.findViewById(R.id.insurance_gave_up_input);

        // A phrase other than the exact one is refused with a toast and nothing is sent.
        phrase.setText("放弃");
        giveUp.findViewById(R.id.insurance_gave_up_confirm).performClick();
        assertEquals("请在输入框中填写“我要放弃”后，才可以确认放弃", ShadowToast.getTextOfLatestToast());

        phrase.setText("我要放弃");
        giveUp.findViewById(R.id.insurance_gave_up_confirm).performClick();
        // After the exact phrase, the give-up screen finishes once the server accepts.
        waitUntil(giveUp::isFinishing);
        String gaveUp = "放弃计划：你已经放弃该保险计划，请下次多加努力。";
        // The plan page that is still open shows the ended text once the change comes through.
        waitUntil(() -> text(plan, R.id.insurance_plan_text).equals(gaveUp));
        assertEquals(gaveUp, text(plan, R.id.insurance_plan_text));
    }
}
