/*
 * Robolectric tests of reading plans, driven through the home screen's plan tab and the plan
 * screens against the per-test TestServer. planTab() logs in with the password made from the user
 * name plus "123", then switches the home fragment's pager to the plan sub-tab. planView() then
 * searches the nested fragments for the visible plan-list or user-plan fragment. Buying goes
 * through BuyPlanActivity, where the user's coins pay the plan's price. A shortfall turns the
 * button into a recharge that opens PaymentActivity. Server data differs by user: reader has no
 * plan and 500 coins, and alice has 100 coins and a finished 7-day plan.
 */
package com.solvilix.community.plan;

import static com.solvilix.community.checkin.Ui.await;
import static com.solvilix.community.checkin.Ui.idle;
import static com.solvilix.community.checkin.Ui.latestDialog;
import static com.solvilix.community.checkin.Ui.next;
import static com.solvilix.community.checkin.Ui.open;
import static com.solvilix.community.checkin.Ui.openAs;
import static com.solvilix.community.checkin.Ui.started;
import static com.solvilix.community.checkin.Ui.text;
import static com.solvilix.community.checkin.Ui.waitForText;
import static com.solvilix.community.checkin.Ui.waitForToast;
import static com.solvilix.reader.TestServer.logIn;
import static com.solvilix.reader.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.solvilix.community.R;
import com.solvilix.community.checkin.Ui;
import com.solvilix.community.market.CoinsActivity;
import com.solvilix.community.model.PlanNotify;
import com.solvilix.community.payment.PaymentActivity;
import com.solvilix.community.sns.WeiboSharing;
import com.solvilix.reader.TestServer;
import com.solvilix.reader.activity.HomeActivity;
import com.solvilix.reader.fragment.HomeFragment;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** L1-L8: reading plans, from the home screen's plan tab and the plan screens. */
@RunWith(RobolectricTestRunner.class)
public class PlanJobsTest {

    @Rule
    public TestServer server = new TestServer();

    @After
    public void closeScreens() {
        Ui.closeAll();
    }

    /** Home, reading tab, its fourth sub-tab 阅读计划. */
    static HomeActivity planTab(String user) {
        // The password follows the same pattern for every user, for example "reader" logs in with
        // "reader123".
        HomeActivity home = open(HomeActivity.class, logIn(user, user + "123"));
        return showPlanTab(home);
    }

    static HomeActivity showPlanTab(HomeActivity home) {
        // The home fragment is usable only once its view exists, since the pager is looked up
        // inside that view.
        HomeFragment reading = await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment && f.getView() != null) {
                    return (HomeFragment) f;
                }
            }
            return null;
        });
        // Index 3 is the fourth page of the home fragment's pager.
        find(reading.getView(), ViewPager.class).setCurrentItem(3);
        idle();
        return home;
    }

    /**
     * A depth-first search that returns the first view of the type, with the root itself checked
     * first. It returns null if nothing matches.
     */
    static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The plan tab's content once loaded: the plan list or the user's plan. */
    static View planView(HomeActivity home, Class<? extends Fragment> child) {
        return await(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                if (f instanceof HomeFragment) {
                    // The plan content sits two levels down: the home fragment's child tabs each
                    // hold a child fragment tagged with its class name.
                    for (Fragment tab : f.getChildFragmentManager().getFragments()) {
                        // Pager child lists can hold null entries, which are skipped.
                        Fragment shown = tab == null ? null
                                : tab.getChildFragmentManager().findFragmentByTag(child.getName());
                        // Only the shown fragment counts. A fragment that is attached but hidden,
                        // or has no view, could be the wrong state of the tab.
                        if (shown != null && shown.getView() != null && shown.isVisible()) {
                            return shown.getView();
                        }
                    }
                }
            }
            return null;
        });
    }

    /** As JoinPlanConfirmActivity opens it for the 7-day reading plan (70 coins). */
    static BuyPlanActivity buyScreen(String user, long planId, int period, int price) {
        return openAs(user, BuyPlanActivity.class,
                BuyPlanActivity.newIntent(RuntimeEnvironment.getApplication(), planId, period, price));
    }

    static void joinSevenDays() {
        // The arguments are plan id 7, period 7 and price 70. Reader's 500 coins cover the price,
        // so the button offers to buy.
        BuyPlanActivity buy = buyScreen("reader", 7, 7, 70);
        waitForText(buy, R.id.confirm, "购 买");
        buy.findViewById(R.id.confirm).performClick();
        // The success toast comes first, and only then does the buy screen close.
        waitForToast("加入计划成功！");
        assertTrue(buy.isFinishing());
    }

    @Test
    public void planTabListsThePlansToJoin() {
        HomeActivity home = planTab("reader");
        View list = planView(home, NewPlanFragment.class);
        assertEquals(View.VISIBLE, list.findViewById(R.id.container_normal_plan).getVisibility());
        // One description row is inflated for each string in the description array.
        assertEquals(home.getResources().getStringArray(R.array.biz_text_read_plan_description).length,
                ((ViewGroup) list.findViewById(R.id.container_plan_description)).getChildCount());
    }

    @Test
    public void joiningAsksToAcceptEveryTerm() {
        HomeActivity home = planTab("reader");
        planView(home, NewPlanFragment.class).findViewById(R.id.plan_period_7).performClick();
        JoinPlanConfirmActivity confirm = next(home, JoinPlanConfirmActivity.class);
        assertEquals("7", text(confirm, R.id.plan_period));
        ViewGroup terms = (ViewGroup) confirm.findViewById(R.id.container_plan_terms);
        assertEquals(3, terms.getChildCount());
        for (int i = 0; i < terms.getChildCount(); i++) {
            // The check comes before each tick, so the button stays disabled with 0, 1 and 2 of
            // the 3 terms ticked.
            assertFalse(confirm.findViewById(R.id.confirm).isEnabled());
            ((CheckBox) terms.getChildAt(i).findViewById(R.id.check_box)).setChecked(true);
        }
        assertTrue(confirm.findViewById(R.id.confirm).isEnabled());
        confirm.findViewById(R.id.confirm).performClick();
        Intent buy = started(confirm, BuyPlanActivity.class);
        // The 7-day plan is priced at 70 coins, and the price is passed on as an extra.
        assertEquals(70, buy.getIntExtra("price", 0));
    }

    @Test
    public void planIsBoughtWithCoinsAndShowsItsProgress() {
        joinSevenDays();
        HomeActivity home = planTab("reader");
        View plan = planView(home, UserPlanFragment.class);
        assertEquals(View.VISIBLE, plan.findViewById(R.id.container_userplan_process).getVisibility());
        assertEquals("7天 阅读计划", text(plan, R.id.plan_title));
        // No day of the new plan is checked yet, so all 7 are unchecked.
        assertEquals("7", text(plan, R.id.unchecked_days));
        // The deposit is spent.
        CoinsActivity coins = open(CoinsActivity.class, CoinsActivity.createIntent(home));
        // The 70-coin price comes out of the balance: 500 - 70 = 430.
        waitForText(coins, R.id.coins_balance, "430");
    }

    @Test
    public void tooFewCoinsAskForARecharge() {
        // Plan 4 runs 30 days for 300 coins, but alice has only 100. That leaves 200 coins short,
        // which at 100 coins per yuan is a 2-yuan recharge.
        BuyPlanActivity buy = buyScreen("alice", 4, 30, 300);
        waitForText(buy, R.id.confirm, "充值   2元");
        assertEquals("100", text(buy, R.id.user_coins));
        buy.findViewById(R.id.confirm).performClick();
        Intent pay = started(buy, PaymentActivity.class);
        // The amount reaches PaymentActivity as a JSON string in the extra.
        assertEquals("{\"rmb\":2}", pay.getStringExtra(PaymentActivity.EXTRA_RMB_VALUE));
    }

    @Test
    public void currentPlanIsQuit() {
        joinSevenDays();
        HomeActivity home = planTab("reader");
        planView(home, UserPlanFragment.class).findViewById(R.id.plan_exit).performClick();
        AlertDialog dialog = (AlertDialog) latestDialog();
        // Confirming the quit dialog ends the plan on the server, and then the card reloads.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Reloaded, the plan has ended as failed: the card offers to join again.
        waitUntil(() -> planView(home, UserPlanFragment.class).findViewById(R.id.container_userplan_failure)
                .getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, planView(home, UserPlanFragment.class)
                .findViewById(R.id.container_userplan_process).getVisibility());
    }

    @Test
    public void planScreenShowsTheFinishedPlan() {
        // An empty PlanNotify is enough to open the plan screen.
        PlanActivity plans = openAs("alice", PlanActivity.class,
                PlanActivity.newIntent(RuntimeEnvironment.getApplication(), new PlanNotify()));
        // The screen holds a UserPlanFragment in its container, and that fragment counts only once
        // its view exists.
        Fragment shown = await(() -> {
            Fragment f = plans.getSupportFragmentManager().findFragmentById(R.id.container);
            return f instanceof UserPlanFragment && f.getView() != null ? f : null;
        });
        // Alice's plan is finished, so the success panel appears after loading.
        waitUntil(() -> shown.getView().findViewById(R.id.container_userplan_success).getVisibility() == View.VISIBLE);
        assertEquals("7天 阅读计划", text(shown.getView(), R.id.plan_title));
    }

    @Test
    public void finishedPlanIsJoinedAgain() {
        HomeActivity home = planTab("alice");
        View plan = planView(home, UserPlanFragment.class);
        View success = plan.findViewById(R.id.container_userplan_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        success.findViewById(R.id.btn_add_plan).performClick();
        RejoinPlanActivity rejoin = next(home, RejoinPlanActivity.class);
        // Alice's history produces one child in the records bar.
        assertEquals(1, ((ViewGroup) rejoin.findViewById(R.id.container_records_bar)).getChildCount());
        rejoin.findViewById(R.id.plan_period_30).performClick();
        JoinPlanConfirmActivity confirm = next(rejoin, JoinPlanConfirmActivity.class);
        assertEquals("30", text(confirm, R.id.plan_period));
    }

    @Test
    public void finishedPlanIsSharedAndLeadsToTheCoins() {
        HomeActivity home = planTab("alice");
        View success = planView(home, UserPlanFragment.class).findViewById(R.id.container_userplan_success);
        waitUntil(() -> success.getVisibility() == View.VISIBLE);
        // The payback text on alice's finished plan includes 20.
        assertTrue(text(success, R.id.pay_back_conins).contains("20"));
        success.findViewById(R.id.plan_share_weibo).performClick();
        Intent weibo = started(home, WeiboSharing.class);
        // Alice read one article on each of the plan's seven days.
        assertEquals("7天，我在青禾又完成了一个阅读计划，阅读量达到了 7", weibo.getStringExtra("text"));
        // The payback row opens the coins screen.
        success.findViewById(R.id.pay_back_conins).performClick();
        started(home, CoinsActivity.class);
    }
}
