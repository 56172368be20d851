/*
 * Binds a user profile page with an avatar, a username and a fixed set of nine menu rows, each
 * showing a title and some showing an amount. setUserInfo loads the avatar and name, titles every
 * row, caches the amount views of the check-in and coins rows, and gives each row a click handler
 * that maps its view id to a listener callback. Those amount views are found only there, so
 * setCoinsAmount and setCheckinDays do nothing until setUserInfo has run. applyTheme recolors the
 * username, the four row containers and every title and amount inside them.
 */
package com.solvilix.community.profile.view.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.profile.presenter.ProfileInfoView;
import com.solvilix.util.ThemeHelper;

public class UserProfileViewImpl implements ProfileInfoView {

    /**
     * Package-private so AvatarClickListener can read it at tap time; while it is null, avatar and
     * menu taps are ignored.
     */
    ProfileInfoViewListener listener;
    private ImageView avatarView;
    private Context context;
    private TextView checkinAmountView;
    private TextView coinsAmountView;
    private TextView usernameView;
    private View rootView;

    public UserProfileViewImpl(View view) {
        context = view.getContext();
        rootView = view;
        LinearLayout avatarContainer = (LinearLayout) view.findViewById(R.id.container_avatar);
        // Taps on the avatar container go through AvatarClickListener, which calls onAvatarClick
        // on the listener.
        avatarContainer.setOnClickListener(new AvatarClickListener(this));
        usernameView = (TextView) view.findViewById(R.id.username);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
    }

    /**
     * Row groups whose background and child text colors applyTheme sets.
     */
    private int[] containerIds = {
            R.id.container_one,
            R.id.container_two,
            R.id.container_three,
            R.id.container_four
    };

    /**
     * Index i pairs with menuTitles[i]; both arrays hold nine entries, and the loop in setUserInfo
     * uses the smaller length.
     */
    private int[] menuIds = {
            R.id.menu_badge_wall,
            R.id.menu_checkin,
            R.id.menu_cheerleaders,
            R.id.menu_coins,
            R.id.menu_redeem,
            R.id.menu_insurance,
            R.id.menu_message,
            R.id.menu_help_and_feedback,
            R.id.menu_setting,
    };

    private String[] menuTitles = {"徽章墙", "打卡", "啦啦队", "贝壳", "兑换",
            "保险", "短信", "帮助与反馈", "设置"};

    @Override
    public void setUserInfo(String avatar, String nickname) {
        ImageLoader.loadImage(context, avatarView, avatar);
        usernameView.setText(nickname);

        int num = Math.min(menuIds.length, menuTitles.length);
        for (int i = 0; i < num; i++) {
            // Each row is found under rootView by its id; its nested title, and for the check-in
            // and coins rows its amount, are looked up inside that row.
            View view = rootView.findViewById(menuIds[i]);
            TextView title = (TextView) view.findViewById(R.id.title);
            if (menuIds[i] == R.id.menu_checkin) {
                checkinAmountView = (TextView) view.findViewById(R.id.amount);
            } else if (menuIds[i] == R.id.menu_coins) {
                coinsAmountView = (TextView) view.findViewById(R.id.amount);
            }
            title.setText(menuTitles[i]);
            // Each row gets its own handler instance, which dispatches on the row's id, so menuIds
            // and the branches in ProfileViewMenuListener must stay in step.
            view.setOnClickListener(new ProfileViewMenuListener());
        }
    }

    @Override
    public void setListener(ProfileInfoViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setUsername(String username) {
        usernameView.setText(username);
    }

    @Override
    public void setCoinsAmount(long number) {
        if (coinsAmountView != null) {
            // E.g. 250 becomes "250" in bold at 1.1x size followed by " 个"; a long is formatted in
            // full with no digit grouping.
            SpannableStringBuilder builder
                    = new SpannableStringBuilder(String.format("%s", number));
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
            builder.setSpan(new RelativeSizeSpan(1.1f), 0, builder.length(), 0);
            builder.append(" 个");
            coinsAmountView.setText(builder);
        }
    }

    @Override
    public void setCheckinDays(int number) {
        if (checkinAmountView != null) {
            // Uses the same formatting as the coins amount but with a " 天" suffix, e.g. 30 gives
            // "30 天".
            SpannableStringBuilder builder
                    = new SpannableStringBuilder(String.format("%s", number));
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
            builder.setSpan(new RelativeSizeSpan(1.1f), 0, builder.length(), 0);
            builder.append(" 天");
            checkinAmountView.setText(builder);
        }
    }

    @Override
    public void setAvatar(String url) {
        ImageLoader.loadImage(context, avatarView, url);
    }

    private class ProfileViewMenuListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Ids outside the nine menu rows fall through every branch and do nothing.
            int id = view.getId();
            if (id == R.id.menu_badge_wall) {
                if (listener != null) {
                    listener.onBadgeWallClick();
                }
            } else if (id == R.id.menu_checkin) {
                if (listener != null) {
                    listener.onCheckinClick();
                }
            } else if (id == R.id.menu_cheerleaders) {
                if (listener != null) {
                    listener.onCheerleadersClick();
                }
            } else if (id == R.id.menu_coins) {
                if (listener != null) {
                    listener.onCoinsClick();
                }
            } else if (id == R.id.menu_redeem) {
                if (listener != null) {
                    listener.onRedeemClick();
                }
            } else if (id == R.id.menu_insurance) {
                if (listener != null) {
                    listener.onInsuranceClick();
                }
            } else if (id == R.id.menu_message) {
                if (listener != null) {
                    listener.onMessageClick();
                }
            } else if (id == R.id.menu_help_and_feedback) {
                if (listener != null) {
                    listener.onHelpAndFeedbackClick();
                }
            } else if (id == R.id.menu_setting) {
                if (listener != null) {
                    listener.onSettingClick();
                }
            }
        }
    }

    @Override
    public void applyTheme() {
        // Both colors are resolved on each call through ThemeHelper.getDayNightColor rather than
        // cached.
        int textColor = ThemeHelper.getDayNightColor(context, R.color.base_content_primary_color);
        int bgColor = ThemeHelper.getDayNightColor(context, R.color.base_common_tertiary_bg);
        usernameView.setTextColor(textColor);
        for (int i = 0; i < containerIds.length; i++) {
            ViewGroup containter = (ViewGroup) rootView.findViewById(containerIds[i]);
            containter.setBackgroundColor(bgColor);
            // Each direct child is searched for a title and an amount view; if a child lacks
            // either one, only that view is skipped.
            for (int j = 0; j < containter.getChildCount(); j++) {
                TextView title = (TextView) containter.getChildAt(j).findViewById(R.id.title);
                TextView amount = (TextView) containter.getChildAt(j).findViewById(R.id.amount);
                if (title != null) {
                    title.setTextColor(textColor);
                }
                if (amount != null) {
                    amount.setTextColor(textColor);
                }
            }
        }
    }
}
