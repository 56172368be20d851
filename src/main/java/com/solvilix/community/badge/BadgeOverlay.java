/*
 * Shows a full-window overlay that slides in with one banner page per newly earned badge, for the
 * user to collect. The constructor attaches the overlay to the activity's decor view and wires its
 * close button, wall link and animations. showBadges stores the badges and starts the show
 * animation; ShowAnimationListener calls bindBanner when it ends. Each page's card reports a taken
 * badge through BadgeTakenRelay into markAttained, which reveals the success text once every
 * pending badge is attained. hide runs the hide animation, and HideAnimationListener then hides
 * the view, resets the banner and calls the DismissListener.
 */
package com.solvilix.community.badge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.view.BannerView;
import com.solvilix.model.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 勋章获取后的浮层, 切入动画
 */
public class BadgeOverlay implements View.OnClickListener {
    private Activity activity;
    /**
     * Badges for the current showing; cleared and refilled by showBadges, and their status is
     * mutated by markAttained.
     */
    private List<UserBadge> pendingBadges = new ArrayList<UserBadge>();
    /**
     * Package-private, like bannerView and dismissListener, so the animation listener classes can
     * reach them.
     */
    View overlayView;
    BannerView bannerView;
    private TextView successText, attainedWallText;
    private Animation showAnimation, hideAnimation;
    DismissListener dismissListener;

    public BadgeOverlay(Activity activity) {
        this.activity = activity;
        // Views below are looked up from the whole decor view, not from overlayView, so these ids
        // resolve to the first match anywhere in the window.
        ViewGroup decorView = (ViewGroup) getActivity().getWindow().getDecorView();

        // 初始化视图
        this.overlayView = LayoutInflater.from(getActivity()).inflate(R.layout.biz_layout_user_badge, null);

        // 需要额外加上系統顶栏的高度
        overlayView.setPadding(0, getStatusBarHeight(), 0, 0);
        decorView.addView(overlayView);
        overlayView.setOnClickListener(this);

        // 需要調整透明度
        LinearLayout container = (LinearLayout) decorView.findViewById(R.id.container);
        // An alpha of 240 out of 255 leaves the container background about 94% opaque.
        container.getBackground().setAlpha(240);

        // 头頁墊片和内容
        this.bannerView = (BannerView) decorView.findViewById(R.id.banner);
        bannerView.setOffscreenPageLimit(3);
        bannerView.setAutoScroll(false);
        successText = (TextView) decorView.findViewById(R.id.achieve_badge_success);
        ImageView closeView = (ImageView) decorView.findViewById(R.id.close);
        closeView.setOnClickListener(this);
        closeView.setVisibility(View.VISIBLE);
        attainedWallText = (TextView) decorView.findViewById(R.id.attained_badge_wall);
        attainedWallText.setOnClickListener(this);
        initAnimations();
    }

    private void initAnimations() {
        this.showAnimation = AnimationUtils.loadAnimation(activity, R.anim.biz_anim_bottom_up);
        // The animations do not persist their end state; the visible or hidden state comes from
        // the visibility set in showBadges and HideAnimationListener.
        showAnimation.setFillAfter(false);
        showAnimation.setAnimationListener(new ShowAnimationListener(this));
        this.hideAnimation = AnimationUtils.loadAnimation(activity, R.anim.biz_anim_bottom_down);
        hideAnimation.setFillAfter(false);
        hideAnimation.setAnimationListener(new HideAnimationListener(this));
    }

    public void showBadge(UserBadge badge) {
        // 显示单个勋章
        List<UserBadge> badges = new ArrayList<UserBadge>();
        badges.add(badge);
        showBadges(badges);
    }

    /**
     * Replaces any badges from an earlier call. The banner is not rebound here but only when the
     * show animation ends, and calling this while visible restarts the animation.
     */
    public void showBadges(List<UserBadge> badges) {
        // 1. 设置待绘制的勋章
        this.pendingBadges.clear();
        this.pendingBadges.addAll(badges);

        // 2. 切换动画
        overlayView.setVisibility(View.VISIBLE);
        overlayView.startAnimation(showAnimation);
    }

    /**
     * Returns true only when a hide animation was started; an overlay that is not VISIBLE is left
     * alone and false is returned.
     */
    public boolean hide() {
        // 隐藏勋章面板
        if (overlayView.getVisibility()==View.VISIBLE) {
            overlayView.startAnimation(hideAnimation);
            return true;
        }
        return false;
    }

    private Activity getActivity() {
        return activity;
    }

    private int getStatusBarHeight() {
        Resources resources = getActivity().getResources();
        // Looks up the platform dimension by name; if it is not found the id is 0 and no padding
        // is added.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resId>0 ? resources.getDimensionPixelSize(resId) : 0;
    }

    /**
     * Builds one page per pending badge, each with its own relay back to markAttained, then hands
     * the pages to the banner.
     */
    final void bindBanner() {
        // 设置头页的勋章
        List<BannerView.Item> pages = new ArrayList<BannerView.Item>();
        for (UserBadge badge : pendingBadges) {
            pages.add(new BannerBadgeItem(activity, badge, new BadgeTakenRelay(this)));
        }
        bannerView.setData(pages);
    }

    /**
     * 浮层隐藏动画结束后回调
     */
    public interface DismissListener {
        public void onDismissed();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id==R.id.attained_badge_wall) {
            openAttainedWall();
        } else if (id==R.id.close) {
            hide();
        }
    }

    /**
     * Opens the attained-badge wall for the account's current user.
     */
    private void openAttainedWall() {
        User user = AccountManager.getUser(activity);
        Intent intent = AttainedBadgeWallActivity.newIntent(activity, user);
        activity.startActivity(intent);
    }

    /**
     * 收取勋章
     */
    private class BannerBadgeItem implements BannerView.Item {
        private UserBadge badge;
        private Activity activity;
        private BadgeCardView.OnBadgeTakenListener takenListener;
        public BannerBadgeItem(Activity activity, UserBadge badge,
                               BadgeCardView.OnBadgeTakenListener takenListener) {
            this.badge = badge;
            this.activity = activity;
            this.takenListener = takenListener;
        }
        @Override
        public void onItemClick(View view) {
        }

        @Override
        public View createView(Context context, ViewGroup container, int position) {
            BadgeCardView card = new BadgeCardView(activity);
            card.setOnBadgeTakenListener(takenListener);
            card.bindBadge(badge);
            container.addView(card);
            return card;
        }
    }

    /**
     * 勋章收取后, 修改勋章数据; 全部收取后显示成功提示和勋章墙入口
     */
    void markAttained(Long badgeId) {
        boolean allAttained = true;
        for (UserBadge badge: pendingBadges) {
            if (badge.id.equals(badgeId)) {
                badge.status = UserBadge.BadgeStatus.ATTAINED;
            }
            allAttained = allAttained && badge.status == UserBadge.BadgeStatus.ATTAINED;
        }
        if (allAttained) {
            EventBusHelper.postSticky(new IgnoreNotifyEvent(0));
            successText.setVisibility(View.VISIBLE);
            attainedWallText.setVisibility(View.VISIBLE);
        }
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
