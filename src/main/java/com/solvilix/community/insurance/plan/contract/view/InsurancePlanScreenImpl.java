/*
 * Binds InsurancePlanScreen to an inflated layout. The constructor looks up every child view once
 * from the root and registers itself as click listener on the warning, the action button and the
 * three share buttons. Setters write straight to those widgets, and the show and hide methods
 * switch between VISIBLE and GONE, so hidden parts take no layout space. Clicks are routed back by
 * comparing the clicked view with the stored widgets and calling the matching ScreenListener
 * method, so nothing happens on a click until setListener has been called.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.content.Context;
import android.support.v4.widget.Space;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance.plan.InsurancePlanView;
import com.solvilix.community.insurance.plan.contract.InsurancePlanScreen;
import com.solvilix.community.insurance.plan.contract.InsurancePlanScreen.ScreenListener;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.util.ThemeHelper;

public class InsurancePlanScreenImpl implements View.OnClickListener, InsurancePlanScreen {

    /**
     * Taken from the root view; used only by loadAvatar for image loading and theme color lookup.
     */
    private Context context;
    private TextView warningView;
    private TextView nameView;
    private TextView dateView;
    private TextView leastDaysView;
    private TextView bodyView;
    /**
     * Custom view that receives the progress values unchanged from setProgress.
     */
    private InsurancePlanView planView;
    private Button button;
    private ImageView avatarView;
    private LinearLayout shareContainer;
    private ImageButton weiboButton;
    private ImageButton weixinButton;
    private ImageButton qzoneButton;
    /**
     * Spacers next to each share button, shown and hidden together with their button so no gap is
     * left where a button is gone.
     */
    private Space weiboSpace;
    private Space weixinSpace;
    private Space qzoneSpace;

    /**
     * Null until setListener; every branch in onClick checks it.
     */
    private ScreenListener listener;

    /**
     * The root must contain each id below with the matching widget type; if one of the five
     * clickable views is missing, the setOnClickListener calls below throw at once, and any other
     * missing view throws on first use.
     */
    public InsurancePlanScreenImpl(View view) {
        this.context = view.getContext();
        warningView = (TextView) view.findViewById(R.id.insurance_plan_top_warning);
        nameView = (TextView) view.findViewById(R.id.insurance_plan_name);
        dateView = (TextView) view.findViewById(R.id.insurance_plan_date);
        leastDaysView = (TextView) view.findViewById(R.id.insurance_plan_least_days);
        bodyView = (TextView) view.findViewById(R.id.insurance_plan_text);
        planView = (InsurancePlanView) view.findViewById(R.id.insurance_plan_view);
        button = (Button) view.findViewById(R.id.insurance_plan_btn);
        avatarView = (ImageView) view.findViewById(R.id.insurance_plan_avatar);
        shareContainer = (LinearLayout) view.findViewById(
                R.id.insurance_plan_share_container);
        weiboButton = (ImageButton) view.findViewById(
                R.id.insurance_plan_share_to_weibo);
        weixinButton = (ImageButton) view.findViewById(
                R.id.insurance_plan_share_to_weixin);
        qzoneButton = (ImageButton) view.findViewById(
                R.id.insurance_plan_share_to_qzone);
        weiboSpace = (Space) view.findViewById(R.id.insurance_plan_share_to_weibo_space);
        weixinSpace = (Space) view.findViewById(
                R.id.insurance_plan_share_to_weixin_space);
        qzoneSpace = (Space) view.findViewById(R.id.insurance_plan_share_to_qzone_space);

        // These five are the only views wired to onClick, which tells them apart by reference.
        warningView.setOnClickListener(this);
        button.setOnClickListener(this);
        weiboButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        qzoneButton.setOnClickListener(this);
    }

    @Override
    public void loadAvatar(String imageUrl) {
        // The fourth argument is the biz_img_bg color resolved for the current day or night theme,
        // used as the placeholder.
        ImageLoader.loadImageWithPlaceholder(context, avatarView, imageUrl, ThemeHelper
                .getDayNightColor(context, R.color.biz_img_bg));
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setDate(String deadline) {
        dateView.setText(deadline);
    }

    @Override
    public void setLeastDays(String leastDays) {
        leastDaysView.setText(leastDays);
    }

    @Override
    public void setProgress(int from, int to, int cost, int budget, boolean payoff) {
        planView.setProgress(from, to, cost, budget, payoff);
    }

    @Override
    public void setBodyText(String text) {
        bodyView.setText(text);
    }

    @Override
    public void showWarning(String warning) {
        // The text is set first, so the warning never becomes visible with the previous message.
        warningView.setText(warning);
        warningView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideWarning() {
        warningView.setVisibility(View.GONE);
    }

    @Override
    public void showButton(String button) {
        // The parameter shadows the field, so the widget has to be reached through this.button.
        this.button.setText(button);
        this.button.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideButton() {
        this.button.setVisibility(View.GONE);
    }

    @Override
    public void setShareVisible(boolean weibo, boolean weChat, boolean qzone) {
        // Each flag toggles a button together with its spacer; for example (true, false, true)
        // shows Weibo and QZone with their spacers and removes WeChat and its spacer.
        if (weibo) {
            weiboButton.setVisibility(View.VISIBLE);
            weiboSpace.setVisibility(View.VISIBLE);
        } else {
            weiboButton.setVisibility(View.GONE);
            weiboSpace.setVisibility(View.GONE);
        }
        if (weChat) {
            weixinButton.setVisibility(View.VISIBLE);
            weixinSpace.setVisibility(View.VISIBLE);
        } else {
            weixinButton.setVisibility(View.GONE);
            weixinSpace.setVisibility(View.GONE);
        }
        if (qzone) {
            qzoneButton.setVisibility(View.VISIBLE);
            qzoneSpace.setVisibility(View.VISIBLE);
        } else {
            qzoneButton.setVisibility(View.GONE);
            qzoneSpace.setVisibility(View.GONE);
        }
        // The container is shown whatever the flags are, so (false, false, false) leaves it
        // visible but empty; hideShareContainer is the only way to remove it.
        shareContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideShareContainer() {
        shareContainer.setVisibility(View.GONE);
    }

    @Override
    public void setListener(ScreenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Checks use reference equality and are independent ifs; at most one can match a given
        // view, and a view matching none does nothing.
        if (view == button && listener != null) {
            listener.onButtonClick();
        }
        if (view == warningView && listener != null) {
            listener.onWarningClick();
        }
        if (view == weiboButton && listener != null) {
            listener.onWeiboClick();
        }
        if (view == weixinButton && listener != null) {
            listener.onWeixinClick();
        }
        if (view == qzoneButton && listener != null) {
            listener.onQzoneClick();
        }
    }
}
