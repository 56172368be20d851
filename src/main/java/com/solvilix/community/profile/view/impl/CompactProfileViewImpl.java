/*
 * Binds a compact profile layout: the constructor looks up its child views once, then the setters
 * fill in nickname, avatar, check-in count, group name and the badge grid. Taps on the check-in or
 * group area go through one onClick to the stored listener. The group area is clickable only while
 * a non-empty group name is shown, because setGroupName adds or removes its click handler. Badge
 * images are laid out three to a row, inside horizontal rows that are built on each call.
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
import com.solvilix.community.profile.view.CompactProfileView;
import com.solvilix.util.ThemeHelper;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class CompactProfileViewImpl implements View.OnClickListener, CompactProfileView {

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
     * Null until setListener is called; every dispatch in onClick checks it, so taps before then
     * are ignored.
     */
    private CompactProfileViewListener listener;

    public CompactProfileViewImpl(View view) {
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
        // Only the check-in area is wired here; the group area's handler is set or cleared later
        // by setGroupName.
        profileContainer.setOnClickListener(this);
    }

    @Override
    public void setUserInfo(String nickname, String avatar) {
        nicknameView.setText(nickname);
        ImageLoader.loadImage(context, avatarView, avatar);
    }

    @Override
    public void setCheckinDays(int checkinDays) {
        // The count is formatted as plain decimal, e.g. 12 becomes "12"; the bold and 1.2x size
        // spans are set over those digits, and " 天" is appended after them to give "12 天".
        SpannableStringBuilder builder
                = new SpannableStringBuilder(String.format("%s", checkinDays));
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
        builder.setSpan(new RelativeSizeSpan(1.2f), 0, builder.length(), 0);
        builder.append(" 天");
        checkinDaysView.setText(builder);
    }

    @Override
    public void setGroupName(String groupName) {
        // StringUtils.isEmpty treats both null and "" as no group: a fixed placeholder is shown in
        // the secondary theme color, the arrow is hidden, and the group area's click handler is
        // removed so onClick never fires onGroupClick for it.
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
            SpannableStringBuilder builder = new SpannableStringBuilder(groupName);
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, builder.length(), 0);
            groupNameView.setText(builder);
            groupNameView.setTextColor(textColor);
            groupArrowView.setVisibility(View.VISIBLE);
            // Registering this instance makes group taps work again; onClick tells them apart from
            // check-in taps by view id.
            groupContainer.setOnClickListener(this);
        }
    }

    @Override
    public void setBadges(List<String> badgeUrls) {
        // Null or empty input clears existing badge rows from badgeContainer and reveals the
        // placeholder.
        if (badgeUrls != null && !badgeUrls.isEmpty()) {
            emptyBadgeContainer.setVisibility(View.GONE);
            // Clearing first lets a repeated call replace the grid instead of adding to it.
            badgeContainer.removeAllViews();
            LinearLayout linearLayout = null;
            for (int i = 0; i < badgeUrls.size(); i++) {
                // A new full-width row opens at every third badge: 7 URLs open rows at i = 0, 3
                // and 6, which hold 3, 3 and 1 images.
                if (i % 3 == 0) {
                    linearLayout = new LinearLayout(context);
                    LinearLayout.LayoutParams layoutParams =
                            new LinearLayout.LayoutParams(-1, -2);
                    layoutParams.bottomMargin =
                            (int) context.getResources().getDimension(R.dimen.margin5);
                    linearLayout.setLayoutParams(layoutParams);
                    // With weightSum 1 and each image weighing 0.33, an image takes a third of the
                    // row even when the row is not full, so a lone badge in the last row stays the
                    // same size as the others.
                    linearLayout.setWeightSum(1);
                    badgeContainer.addView(linearLayout);
                }

                ImageView imageView = new ImageView(context);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, -2);
                params.weight = 0.33f;
                params.leftMargin = (int) context.getResources().getDimension(R.dimen.margin5);
                params.rightMargin = (int) context.getResources().getDimension(R.dimen.margin5);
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
    public void setListener(CompactProfileViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by the clicked view's id; any other id is ignored.
        if (view.getId() == R.id.container_checkin) {
            if (listener != null) {
                listener.onCheckinClick();
            }
        } else if (view.getId() == R.id.container_group) {
            if (listener != null) {
                listener.onGroupClick();
            }
        }
    }
}
