/*
 * Base screen that introduces an applet and lets the user try it or buy it. onCreate wires a fixed
 * and a floating copy of the try and buy buttons, fills the page with the subclass's intro images
 * and shares one cover drawable between the two headers. Try fetches prices, TryPriceCallback
 * picks a trial price and calls buyApplet, and TryApplyCallback activates the applet. Buy opens
 * PriceDialogFragment, whose listener activates the applet. Both paths then call routeAndFinish.
 */
package com.solvilix.community.market;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.AppletPrice;
import com.solvilix.community.view.SolvilixScrollView;

public abstract class AppletIntroductionActivity extends CommunityActivity implements View.OnClickListener {

    LinearLayout floatBar;

    ImageView coverImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_applet_introduction);

        SolvilixScrollView scrollView = (SolvilixScrollView) findViewById(R.id.applet_introduction_scroll);
        floatBar = (LinearLayout) findViewById(R.id.applet_top_container_float);
        ImageView floatCover = (ImageView) findViewById(R.id.img_float_book_cover);
        coverImage = (ImageView) findViewById(R.id.applet_cover);
        View tryBtn = findViewById(R.id.btn_try_applet);
        View buyBtn = findViewById(R.id.btn_buy_applet);
        View tryBtnFloat = findViewById(R.id.btn_try_applet_float);
        View buyBtnFloat = findViewById(R.id.btn_buy_applet_float);

        // Starts hidden and fully transparent, which matches the initial state
        // FloatBarScrollListener expects.
        floatBar.setVisibility(View.GONE);
        floatBar.setAlpha(0f);

        tryBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        tryBtnFloat.setOnClickListener(this);
        buyBtnFloat.setOnClickListener(this);

        // The listener reads coverImage and floatBar directly, so both fields must be assigned
        // before scrolling can begin.
        scrollView.setOnScrollChangedListener(new FloatBarScrollListener(this));

        LinearLayout container = (LinearLayout) findViewById(R.id.container_introduction);
        // Adds one ImageView per id, in array order. Each is loaded by Glide with animation turned
        // off, and an empty array leaves the container empty.
        for (int id : getIntroImageIds()) {
            ImageView iv = new ImageView(getApplicationContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            Glide.with(this).load(id).dontAnimate().into(iv);
            container.addView(iv);
        }

        // One drawable instance feeds both the page cover and the floating bar's cover.
        Drawable drawable = getCoverDrawable();
        coverImage.setImageDrawable(drawable);
        floatCover.setImageDrawable(drawable);
    }

    abstract protected String getAppletName();

    abstract protected int[] getIntroImageIds();

    abstract protected Drawable getCoverDrawable();

    /**
     * period is the value handed to the subclass's status store: the trial path passes 1 and the
     * dialog purchase passes 2.
     */
    abstract protected void onAppletActivated(int period);

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fixed buttons and their floating copies lead to the same actions, so either header
        // behaves the same way.
        if (id == R.id.btn_try_applet || id == R.id.btn_try_applet_float) {
            tryApplet();
        } else if (id == R.id.btn_buy_applet || id == R.id.btn_buy_applet_float) {
            showPurchaseDialog();
        }
    }

    private void showPurchaseDialog() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        // Removes any fragment already tagged "dialog", so repeated taps never stack two price
        // dialogs.
        if (prev != null) {
            ft.remove(prev);
        }
        // Putting the transaction on the back stack lets the Back key dismiss the dialog.
        ft.addToBackStack((String) null);
        PriceDialogFragment dialogFragment = PriceDialogFragment.newInstance(getAppletName());
        dialogFragment.setListener(new DialogPurchaseListener(this));
        dialogFragment.show(ft, "dialog");
    }

    private void tryApplet() {
        // The progress indicator stays up until TryApplyCallback dismisses it on success.
        showProgress();
        getCommunityApi().getAppletPrices(this, getAppletName(),
                new TryPriceCallback(this, AppletPrice.class));
    }

    /**
     * id is the price id of the chosen option; TryPriceCallback passes the first trial price it
     * finds.
     */
    void buyApplet(long id) {
        getCommunityApi().purchaseApplet(this, getAppletName(),
                id, new TryApplyCallback(this));
    }

    /**
     * Routing happens after onAppletActivated has stored the new status, so AppletRouter reads the
     * updated value when it picks the page.
     */
    final void routeAndFinish() {
        AppletRouter.startAppletPage(this, getAppletName());
        finish();
    }

}
