/*
 * Binds a full profile layout: the constructor looks up the child views, then the setters fill in
 * nickname, avatar, check-in count, group name and the badge grid. Taps on the check-in area, the
 * group area and the avatar all reach one onClick, which picks the listener callback by view id.
 * The group area is clickable only while a non-empty group name is shown, because setGroupName
 * adds or removes its handler. Badges are placed three per row, in horizontal rows that are built
 * on each call.
 */
package com.solvilix.community.profile.view.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.profile.view.ProfileView;
import com.solvilix.util.ThemeHelper;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ProfileViewImpl implements View.OnClickListener, ProfileView {

    private Context context;
    private TextView nicknameView;
    private TextView checkinDaysView;
    private TextView groupNameView;
    private LinearLayout groupContainer;
    private LinearLayout badgeContainer;
    private LinearLayout emptyBadgeContainer;
    private ImageView avatarView;
    private ImageView groupArrowView;
    /**
     * Null until setListener is called; each branch of onClick checks it, so earlier taps are
     * dropped.
     */
    private ProfileViewListener listener;

    public ProfileViewImpl(View view) {
        context = view.getContext();
        LinearLayout profileContainer =
                (LinearLayout) view.findViewById(R.id.container_checkin);
        groupContainer = (LinearLayout) view.findViewById(R.id.container_group);
        badgeContainer = (LinearLayout) view.findViewById(R.id.container_badge);
        emptyBadgeContainer = (LinearLayout) view.findViewById(R.id.container_empty_badge);
        nicknameView = (TextView) view.findViewById(R.id.nickname);
        checkinDaysView = (TextView) view.findViewById(R.id.checkin_days);
        groupNameView = (TextView) view.findViewById(R.id.group_name);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        groupArrowView = (ImageView) view.findViewById(R.id.group_arrow);
        profileContainer.setOnClickListener(this);
        // The avatar image itself is clickable and maps to onAvatarClick; the group area is wired
        // later by setGroupName.
        avatarView.setOnClickListener(this);
    }

    @Override
    public void setUserInfo(String nickname, String avatar) {
        nicknameView.setText(nickname);
        ImageLoader.loadImage(context, avatarView, avatar);
    }

    @Override
    public void setCheckinDays(int checkinDays) {
        // E.g. 7 yields "7" with bold and 1.2x spans over that digit, and then " 天" is appended
        // after it.
        SpannableStringBuilder builder
                = new SpannableStringBuilder(String.format("%s", checkinDays));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
        builder.setSpan(new RelativeSizeSpan(1.2f), 0, builder.length(), 0);
        builder.append(" 天");
        checkinDaysView.setText(builder);
    }

    @Override
    public void setGroupName(String groupName) {
        // Null and "" both count as no group: a fixed placeholder appears in the secondary theme
        // color, the arrow is hidden, and the click handler is removed so group taps stop reaching
        // the listener.
        if (StringUtils.isEmpty(groupName)) {
            int disabledTextColor =
                    ThemeHelper.getThemeColor(context, R.attr.baseContentSecondaryColor);
            groupNameView.setText("暂未加入小组");
            groupNameView.setTextColor(disabledTextColor);
            groupContainer.setOnClickListener(null);
            groupArrowView.setVisibility(View.GONE);
        } else {
            int textColor =
                    ThemeHelper.getThemeColor(context, R.attr.baseContentPrimaryColor);
            groupNameView.setTextColor(textColor);
            SpannableStringBuilder builder = new SpannableStringBuilder(groupName);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
            groupNameView.setText(builder);
            groupArrowView.setVisibility(View.VISIBLE);
            // Registering again makes the group area tappable after an earlier empty name disabled
            // it.
            groupContainer.setOnClickListener(this);
        }
    }

    @Override
    public void setBadges(List<String> badgeUrls) {
        // A null or empty list clears badgeContainer and shows the empty placeholder.
        if (badgeUrls != null && !badgeUrls.isEmpty()) {
            emptyBadgeContainer.setVisibility(View.GONE);
            // Old rows are removed before rebuilding, so each call replaces the grid.
            badgeContainer.removeAllViews();
            LinearLayout linearLayout = null;
            for (int i = 0; i < badgeUrls.size(); i++) {
                // Rows start at indices 0, 3, 6 and so on; e.g. 4 badges make two rows, holding 3
                // and 1 images.
                if (i % 3 == 0) {
                    linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin =
                            (int) context.getResources().getDimension(R.dimen.margin5);
                    linearLayout.setLayoutParams(layoutParams);
                    // A weight sum of 1 against 0.33 per image keeps each image a third of the row
                    // wide, so a short last row does not stretch its images.
                    linearLayout.setWeightSum(1);
                    badgeContainer.addView(linearLayout);
                }

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, -2);
                params.weight = 0.33f;
                // margin3 on both sides puts twice that dimension between neighbouring badges.
                params.leftMargin = (int) context.getResources().getDimension(R.dimen.margin3);
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.margin3);
                imageView.setLayoutParams(params);

                ImageLoader.loadPlainImage(context, imageView, badgeUrls.get(i));
                if (linearLayout != null) {
                    linearLayout.addView(imageView);
                }
            }
        } else {
            badgeContainer.removeAllViews();
            emptyBadgeContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAvatar(String avatarUrl) {
        // Reloads only the avatar and leaves the nickname unchanged.
        ImageLoader.loadImage(context, avatarView, avatarUrl);
    }

    @Override
    public void setListener(ProfileViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.container_checkin) {
            if (listener != null) {
                listener.onCheckinClick();
            }
        } else if (view.getId() == R.id.container_group) {
            if (listener != null) {
                listener.onGroupClick();
            }
        } else if (view.getId() == R.id.avatar) {
            if (listener != null) {
                listener.onAvatarClick();
            }
        }
    }
}
