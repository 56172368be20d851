/*
 * Shows the finished-plan card. bind fills the date range and payback coins and keeps the share
 * URLs, period and finished count. Taps rejoin the plan through a sticky PlanEvent, open the coins
 * screen, or share a completion text built from the period and finished count to WeChat, Weibo or
 * QQ. The WeChat and QQ icons become active only when their platform registers or is available,
 * while Weibo is always wired.
 */
package com.solvilix.community.plan;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.event.PlanEvent;
import com.solvilix.community.market.CoinsActivity;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.ChannelShareUrl;
import com.solvilix.community.model.UserPlan;
import com.solvilix.community.sns.QzoneAvailability;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;

public class PlanResultCard implements View.OnClickListener {

    private Activity activity;
    private View rootView;
    private TextView timeInfoView;
    private TextView payBackCoinsView;

    private ChannelShareUrl shareUrls;
    private int period;
    private int numFinished;

    public PlanResultCard(Activity activity, View root) {
        this.activity = activity;
        rootView = root;
        timeInfoView = (TextView) root.findViewById(R.id.plan_time_info);
        payBackCoinsView = (TextView) root.findViewById(R.id.pay_back_conins);
        Button btnAddPlan = (Button) root.findViewById(R.id.btn_add_plan);
        ImageView shareWeChatView = (ImageView) root.findViewById(R.id.plan_share_wechat);
        ImageView shareWeiboView = (ImageView) root.findViewById(R.id.plan_share_weibo);
        ImageView shareQQView = (ImageView) root.findViewById(R.id.plan_share_qq);
        // Visibility is only ever set to VISIBLE here, so the WeChat and QQ icons otherwise keep
        // whatever visibility the layout gives them.
        if (WeChatShare.register(getActivity())) {
            shareWeChatView.setOnClickListener(this);
            shareWeChatView.setVisibility(View.VISIBLE);
        }
        if (QzoneAvailability.isAvailable(getActivity())) {
            shareQQView.setOnClickListener(this);
            shareQQView.setVisibility(View.VISIBLE);
        }
        shareWeiboView.setOnClickListener(this);
        btnAddPlan.setOnClickListener(this);
        payBackCoinsView.setOnClickListener(this);
    }

    public void bind(UserPlan userPlan) {
        rootView.setVisibility(View.VISIBLE);
        String joinDateStr = PlanUtils.formatDate(userPlan.dateJoined);
        String expireDateStr = PlanUtils.formatDate(userPlan.dateExpired);
        timeInfoView.setText(String.format("时间%s - %s", joinDateStr, expireDateStr));
        // Kept for onClick: share taps need shareUrls, and the share text needs period and
        // numFinished.
        shareUrls = userPlan.shareUrls;
        period = userPlan.plan.period;
        numFinished = userPlan.numFinished;
        // The resource string takes the plan's coin amount, and the result is parsed as HTML.
        String coinDisplay = String.format(
                activity.getString(R.string.biz_text_plan_pay_back_coins),
                userPlan.plan.coins);
        payBackCoinsView.setText(Html.fromHtml(coinDisplay));
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity is missing or finishing.
        if (isActivityAlive()) {
            if (v.getId() == R.id.btn_add_plan) {
                // 重新加入计划
                EventBusHelper.postSticky(new PlanEvent(PlanEvent.PLAN_TYPE_REJOIN));
            } else if (v.getId() == R.id.pay_back_conins) {
                // 跳转到金币页面
                getActivity().startActivity(CoinsActivity.createIntent(getActivity()));
            } else if (v.getId() == R.id.plan_share_wechat) {
                // Share taps before bind, or when the plan has no share URLs, do nothing.
                if (shareUrls != null) {
                    // Passes the completion text in both text slots, together with the WeChat URL.
                    WeChatShare.getInstance().shareWebpage(getActivity(),
                            getShareText(), getShareText(), shareUrls.wechat, false);
                }
            } else if (v.getId() == R.id.plan_share_weibo) {
                if (shareUrls != null) {
                    WeiboSharing.share(getActivity(), getShareText(), shareUrls.weibo);
                }
            } else if (v.getId() == R.id.plan_share_qq) {
                if (shareUrls != null) {
                    QzoneAvailability.getInstance().shareToQzone(getActivity(),
                            getShareText(), getShareText(), shareUrls.qzone);
                }
            }
        }
    }

    private String getShareText() {
        // Built on each call from the period and finished count stored by bind.
        return PlanUtils.getCompletedShareText(getActivity(), period, numFinished);
    }

    public void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    private boolean isActivityAlive() {
        // False when there is no activity or it is finishing.
        return activity != null && !activity.isFinishing();
    }

    private Activity getActivity() {
        return activity;
    }
}
