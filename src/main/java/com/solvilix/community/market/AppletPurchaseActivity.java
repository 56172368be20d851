/*
 * Base screen for an applet's detail page. onCreate wires a two-tab ViewPager (简介, 购买记录) to a
 * SlidingTabLayout and shows only the buy button and the subclass's cover image. The lifetime
 * label stays hidden until the record tab reports the applet's state. The record fragment built by
 * the pager adapter is kept in recordFragment and given a listener that renders that state through
 * buildStatusText. Tapping buy opens a PriceDialogFragment. Its success callback updates the tab
 * through setTabState, hides the label and asks the record fragment to reload, which reports the
 * state again.
 */
package com.solvilix.community.market;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.insurance2.BaseCommunityFragment;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.util.ThemeHelper;
import com.solvilix.widget.SlidingTabLayout;

/**
 * 应用详情基类
 */
public abstract class AppletPurchaseActivity extends CommunityActivity {

    /**
     * Assigned only inside getItem, so it stays null until the pager builds page 1; callers must
     * check it before use.
     */
    PurchaseRecordFragment recordFragment;
    /**
     * Status line filled by the record fragment's listener. INVISIBLE keeps its layout space while
     * nothing has been reported.
     */
    TextView lifetimeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_applet_purchase);

        AppletPagerAdapter pagerAdapter = new AppletPagerAdapter(getSupportFragmentManager());

        ViewPager viewPager = (ViewPager) findViewById(R.id.applet_purchase_container);
        // With only two pages, a limit of one keeps both fragments created. The record page
        // therefore loads and reports status even while the intro tab is showing.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(pagerAdapter);

        SlidingTabLayout slidingTabLayout = (SlidingTabLayout)
                findViewById(R.id.applet_purchase_sliding_tabs);
        slidingTabLayout.setCustomTabView(R.layout.biz_layout_item_tab,
                R.id.tab_label);
        slidingTabLayout.setViewPager(viewPager);

        View tryButton = findViewById(R.id.btn_try_applet);
        View buyButton = findViewById(R.id.btn_buy_applet);
        lifetimeText = (TextView) findViewById(R.id.applet_lifetime);

        //hide 试用 button.
        buyButton.setVisibility(View.VISIBLE);
        tryButton.setVisibility(View.GONE);

        lifetimeText.setVisibility(View.INVISIBLE);

        ImageView coverView = (ImageView) findViewById(R.id.applet_cover);
        coverView.setImageDrawable(getCoverDrawable());

        buyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPurchaseDialog();
            }
        });
    }

    /**
     * Only one fragment tagged "dialog" may exist: any earlier one is removed in the same
     * transaction that shows the new price dialog. The transaction goes on the back stack, so Back
     * undoes it.
     */
    final void showPurchaseDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack((String) null);

        PriceDialogFragment priceDialog = PriceDialogFragment.newInstance(getAppletCode());
        priceDialog.setListener(new PriceDialogFragment.OnPurchasedListener() {
            @Override
            public void onSuccess() {
                // Reads the locally stored status and asks whether moving to state 2 is allowed.
                // That answer decides how setTabState enables the tab.
                int status = AppletStatus.getAppletStatus(AppletPurchaseActivity.this, getAppletCode());
                boolean enabled = AppletStatus.isValidStateChange(status, 2);
                setTabState(2, enabled);
                // Stays hidden until the reload below finishes; bindApplets then calls the
                // listener again, which sets fresh text and shows the label.
                lifetimeText.setVisibility(View.INVISIBLE);

                if (recordFragment != null) {
                    recordFragment.loadApplets();
                }
            }
        });
        priceDialog.show(ft, "dialog");
    }

    /**
     * Example: state 2 with daysRemain 15 builds "剩余 15", colors the two digits and enlarges them
     * to 1.3x, then appends " 天". Any state other than 1 to 4 yields an empty builder.
     */
    private SpannableStringBuilder buildStatusText(String dueDate, int daysRemain, int state) {
        int baseColor = ThemeHelper.getThemeColor(this,
                R.color.baseGreenColor);

        int disableColor = ThemeHelper.getThemeColor(this,
                R.color.bizAppletDisableColor);

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // Each fixed label here is exactly three characters long, so length() - 3 spans the whole
        // word.
        if (state == 3) {
            ssb.append("已停用");
            ssb.setSpan(new ForegroundColorSpan(disableColor),
                    ssb.length() - 3, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (state == 4) {
            ssb.append("已过期");
            ssb.setSpan(new ForegroundColorSpan(disableColor),
                    ssb.length() - 3, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (state == 2) {
            String daysText = "" + daysRemain;
            ssb.append("剩余 " + daysText);
            ssb.setSpan(new ForegroundColorSpan(baseColor),
                    ssb.length() - daysText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new RelativeSizeSpan(1.3f),
                    ssb.length() - daysText.length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Appended after the spans are set. Because the spans are SPAN_EXCLUSIVE_EXCLUSIVE,
            // they do not grow to cover this suffix.
            ssb.append(" 天");
        } else if (state == 1) {
            // A four-character label, hence length() - 4 below.
            ssb.append("正在试用");
            ssb.setSpan(new ForegroundColorSpan(baseColor),
                    ssb.length() - 4, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    private class AppletPagerAdapter extends FragmentPagerAdapter {
        private static final int PAGE_COUNT = 2;

        /**
         * Indexed by pager position, so its order must match the cases in getItem and its length
         * must match PAGE_COUNT.
         */
        private String[] titles = new String[]{"简介", "购买记录"};

        public AppletPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            BaseCommunityFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = createIntroFragment();
                    break;
                case 1:
                    // The result is cast to PurchaseRecordFragment. Its listener turns each
                    // reported due date, day count and state into the styled label and makes the
                    // label visible.
                    fragment = createRecordFragment();
                    ((PurchaseRecordFragment) fragment).setInfoListener(
                            new PurchaseRecordFragment.AppletInfoListener() {
                        @Override
                        public void onAppletInfo(String dueDate, int daysRemain, int state) {
                            lifetimeText.setText(buildStatusText(dueDate, daysRemain, state));
                            lifetimeText.setVisibility(View.VISIBLE);
                        }
                    });

                    recordFragment = (PurchaseRecordFragment) fragment;
                    break;
            }
            return fragment;
        }
    }

    protected abstract String getAppletCode();

    protected abstract Drawable getCoverDrawable();

    protected abstract PurchaseRecordFragment createRecordFragment();

    protected abstract IntroductionFragment createIntroFragment();

    /**
     * Receives the target state and whether AppletStatus allows moving to it.
     */
    protected abstract void setTabState(int state, boolean enabled);
}
