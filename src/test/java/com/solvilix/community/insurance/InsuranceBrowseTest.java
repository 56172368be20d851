/*
 * Walks the insurance screens under Robolectric from the mine page's insurance entry through the
 * introduction, category grid, exam dates and detail, and on to the real-name authentication form.
 * No screen is reached by a real activity stack: each one is built by hand from the Intent the
 * previous screen started, which nextStarted fishes out of the shadow's queue. openInsurance and
 * apply are shared entry points that other test classes import, and a login has to happen first,
 * because which screen opens and what the lists hold depend on the signed-in account. The counts
 * and texts asserted are what the TestServer answers for each account.
 */
package com.solvilix.community.insurance;

import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.SolvilixWebPageActivity;
import com.solvilix.community.profile.fragment.MineFragment;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening exam insurance, the introduction, the categories, the exam dates and the detail. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceBrowseTest {

    /**
     * JUnit builds a new test object for each test method, so every test gets its own TestServer
     * instance.
     */
    @Rule
    public TestServer server = new TestServer();

    /** Waits for the screen to start one of these screens; other starts are passed over. */
    static Intent nextStarted(Activity activity, Class<?>... screens) {
        // The match goes in a one-element array because the lambda may only capture effectively
        // final locals, yet it has to hand the Intent out.
        final Intent[] next = new Intent[1];
        // Each poll pops the next started Intent off the shadow's queue, so a start that matches
        // none of the screens is consumed and dropped, not seen again on a later poll.
        waitUntil(() -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            for (Class<?> screen : screens) {
                // A null Intent means nothing new has started yet. Otherwise the component's class
                // name is compared with each wanted screen, so any one of several screens is
                // accepted.
                if (intent != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = intent;
                }
            }
            // The wait ends on the first match, and next[0] keeps that Intent.
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Logs in and taps "保险" on the mine page; returns the screen it opens. No screen of the app
     * shows the mine page yet, so it is put on the home screen here.
     */
    static Intent openInsurance(String username, String password) {
        // The home screen is built with the Intent logIn returns, so it starts out as the
        // logged-in user.
        FragmentActivity home = Robolectric.buildActivity(HomeActivity.class, logIn(username, password)).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow attaches the fragment at once, so its view exists for the click on the next
        // line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        mine.getView().findViewById(R.id.menu_insurance).performClick();
        // Both outcomes are accepted: insured users land on the plan list and other users on the
        // introduction, and the caller asserts which one it got.
        return nextStarted(home, InsuranceListActivity.class, InsuranceIntroductionActivity.class);
    }

    @Test
    public void insuredUserOpensTheirPlanList() {
        // The account reader already has plans, so the insurance entry opens the list and not the
        // introduction.
        Intent intent = openInsurance("reader", "reader123");
        assertEquals(InsuranceListActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(InsuranceListActivity.class, intent).setup().get();
        ListView plans = (ListView) list.findViewById(R.id.insurance_list);
        // The plans load asynchronously; five rows means the whole answer has arrived.
        waitUntil(() -> plans.getAdapter().getCount() == 5);
        // The adapter builds position 1's row directly, so the assertions need no layout pass.
        View row = plans.getAdapter().getView(1, null, plans);
        assertEquals("大学英语六级考试保险", ((TextView) row.findViewById(R.id.item_insurance_plan_name)).getText().toString());
        assertEquals("待提交成绩", ((TextView) row.findViewById(R.id.item_insurance_plan_status)).getText().toString());
    }

    @Test
    public void newUserGoesFromIntroductionToTheExamDetail() {
        // The account alice has no plan yet, so the introduction opens first.
        Intent intent = openInsurance("alice", "alice123");
        assertEquals(InsuranceIntroductionActivity.class.getName(), intent.getComponent().getClassName());
        Activity intro = Robolectric.buildActivity(InsuranceIntroductionActivity.class, intent).setup().get();
        intro.findViewById(R.id.insurance_introduction_start).performClick();

        Activity categories = Robolectric.buildActivity(InsuranceCategoryActivity.class, nextStarted(intro, InsuranceCategoryActivity.class)).setup().get();
        GridView grid = (GridView) categories.findViewById(R.id.insurance_category_grid);
        // The three categories arrive asynchronously, and position 0 is tapped once they are all
        // there.
        waitUntil(() -> grid.getAdapter().getCount() == 3);
        grid.performItemClick(null, 0, 0);

        Activity dates = Robolectric.buildActivity(InsuredDateActivity.class, nextStarted(categories, InsuredDateActivity.class)).setup().get();
        LinearLayout rows = (LinearLayout) dates.findViewById(R.id.insured_date_list);
        waitUntil(() -> rows.getChildCount() > 0);
        // The first category has two exam dates, and tapping the tag at index 1 narrows the list
        // to a single row.
        assertEquals(2, rows.getChildCount());
        LinearLayout tags = (LinearLayout) dates.findViewById(R.id.insured_date_tag_container);
        tags.getChildAt(1).performClick();
        assertEquals(1, rows.getChildCount());
        rows.getChildAt(0).performClick();

        Activity detail = Robolectric.buildActivity(InsuranceDetailActivity.class, nextStarted(dates, InsuranceDetailActivity.class)).setup().get();
        TextView name = (TextView) detail.findViewById(R.id.insurance_detail_name);
        LinearLayout conditions = (LinearLayout) detail.findViewById(R.id.insurance_detail_tags);
        // The name and the condition tags are waited on together, since they need not fill in at
        // the same moment.
        waitUntil(() -> conditions.getChildCount() > 0 && name.getText().length() > 0);
        assertEquals("大学英语四级口语考试保险", name.getText().toString());
        assertEquals(2, conditions.getChildCount());

        detail.findViewById(R.id.insurance_detail_policy).performClick();
        // The policy button opens the in-app web page, with the address passed in the "url" extra.
        assertEquals("http://www.app-host.example/insurance/policy/",
                nextStarted(detail, SolvilixWebPageActivity.class).getStringExtra("url"));
    }

    @Test
    public void unverifiedUserSendsTheirNameAndIdPhotoWhenApplying() {
        // The account alice is not verified, so applying for exam 104 leads to the authentication
        // screen, whose status text says so.
        logIn("alice", "alice123");
        // A photo must be on the device before the picker is opened, or the picture list has
        // nothing to select.
        DevicePhotos.install();
        FragmentActivity auth = apply(104);
        TextView status = (TextView) auth.findViewById(R.id.insurance_authentication_status);
        assertEquals("你还没有进行实名认证，理赔前请先认证", status.getText().toString());

        auth.findViewById(R.id.insurance_authentication_submit).performClick();
        // Idling the main looper runs whatever the submit tap posted, so the form fragment is in
        // the manager before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The form is the first and only fragment the authentication screen holds at this point.
        View form = auth.getSupportFragmentManager().getFragments().get(0).getView();
        ((EditText) form.findViewById(R.id.username)).setText("爱丽丝");
        form.findViewById(R.id.certificate).performClick();
        // The certificate tap started the picker for a result; pick builds that list, selects the
        // photo and delivers the result back to this screen.
        DevicePhotos.pick(auth);
        form.findViewById(R.id.confirm).performClick();

        String submitted = "实名认证资料已提交，请等待审核";
        // The status text changes only after the server accepts the name and photo.
        waitUntil(() -> status.getText().toString().equals(submitted));
        assertEquals(submitted, status.getText().toString());
        // The server keeps it: applying again shows the submission under review.
        TextView again = (TextView) apply(104).findViewById(R.id.insurance_authentication_status);
        assertEquals(submitted, again.getText().toString());
    }

    /** Taps apply on an exam's insurance detail; returns the screen that opens next. */
    static FragmentActivity apply(long examId) {
        // The detail screen is built straight from newIntent, without going through the list, so
        // any exam id can be applied for.
        Activity detail = Robolectric.buildActivity(InsuranceDetailActivity.class,
                InsuranceDetailActivity.newIntent(RuntimeEnvironment.getApplication(), examId)).setup().get();
        detail.findViewById(R.id.insurance_detail_apply).performClick();
        // Verified users go straight to their plan list, and everyone else is sent to
        // authentication.
        Intent next = nextStarted(detail, InsuranceListActivity.class, InsuranceAuthenticationActivity.class);
        // buildActivity needs a class, so one is chosen from the started component's name:
        // InsuranceListActivity ends in "ListActivity" and InsuranceAuthenticationActivity does
        // not.
        Class<? extends FragmentActivity> screen = next.getComponent().getClassName().endsWith("ListActivity")
                ? InsuranceListActivity.class : InsuranceAuthenticationActivity.class;
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
