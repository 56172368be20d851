/*
 * Builds a vertical profile menu from two parallel arrays of icon and label resource ids,
 * inflating one item per pair and tagging each item with its label id. A shared click handler
 * reads that tag back to decide which listener callback to fire, so the label array also serves as
 * the action key. populateMenu appends without clearing, so each call adds another full set of
 * items.
 */
package com.solvilix.community.profile.view.impl;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.profile.view.ProfileMenuView;
import com.solvilix.util.ThemeHelper;

public class ProfileMenu implements ProfileMenuView {

    private Context context;
    private LinearLayout menuContainer;
    /**
     * Read by each item's click handler at tap time; while it is null, taps do nothing.
     */
    private ProfileMenuView.ProfileMenuListener listener;

    public ProfileMenu(View view) {
        context = view.getContext();
        menuContainer = (LinearLayout) view.findViewById(R.id.container_menu);
    }

    private class ProfileMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The tag holds the label's string resource id that populateMenu stored, unboxed from
            // Integer back to int.
            int tag = (int) view.getTag();
            if (tag == R.string.biz_label_forum) {
                if (listener != null)
                    listener.onForumClick();
            } else if (tag == R.string.biz_label_group) {
                if (listener != null)
                    listener.onGroupClick();
            } else if (tag == R.string.biz_label_choiceness) {
                if (listener != null)
                    listener.onChoicenessClick();
            } else if (tag == R.string.biz_label_shop) {
                if (listener != null)
                    listener.onShopClick();
            } else if (tag == R.string.biz_label_family) {
                if (listener != null)
                    listener.onFamilyClick();
            }
        }
    }

    /**
     * Index i here pairs with index i in menuLabels; reordering one array without the other
     * mismatches icons and actions.
     */
    private int[] menuIcons = {
            R.drawable.biz_icon_forum,
            R.drawable.biz_icon_group,
            R.drawable.biz_icon_choiceness,
            R.drawable.biz_icon_shop,
            R.drawable.biz_icon_family,
    };

    private int[] menuLabels = {
            R.string.biz_label_forum,
            R.string.biz_label_group,
            R.string.biz_label_choiceness,
            R.string.biz_label_shop,
            R.string.biz_label_family
    };

    @Override
    public void populateMenu() {
        // Taking the minimum keeps the loop inside both arrays if their lengths differ; with five
        // of each, five items are built.
        int length = Math.min(menuIcons.length, menuLabels.length);
        for (int i = 0; i < length; i++) {
            // Inflating against menuContainer with attachToRoot false returns the item's own view,
            // which is added explicitly below.
            ViewGroup menuItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.biz_menu_item, menuContainer, false);
            ImageView menuItemIcon = (ImageView) menuItem.findViewById(R.id.icon);
            TextView menuItemTitle = (TextView) menuItem.findViewById(R.id.title);

            menuItemIcon.setImageDrawable(ContextCompat.getDrawable(context, menuIcons[i]));
            menuItemTitle.setText(context.getResources().getString(menuLabels[i]));
            menuItem.setTag(menuLabels[i]);
            menuItem.setOnClickListener(new ProfileMenuClickListener());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            params.topMargin = (int) context.getResources().getDimension(R.dimen.margin8);
            menuItem.setLayoutParams(params);

            // the second-to-last item gets a larger gap above it
            if (i == length - 2) {
                params = new LinearLayout.LayoutParams(-1, -2);
                params.topMargin = (int) context.getResources().getDimension(R.dimen.margin25);
                menuItem.setLayoutParams(params);
            }

            menuContainer.addView(menuItem);
        }
    }

    @Override
    public void updateTextColors() {
        // Recolors each current child's title with the day/night primary color and skips children
        // without a title view, so it has an effect only after populateMenu has added items.
        int num = menuContainer.getChildCount();
        for (int i = 0; i < num; i++) {
            View view = menuContainer.getChildAt(i);
            TextView title = (TextView) view.findViewById(R.id.title);
            if (title != null) {
                title.setTextColor(ThemeHelper.getDayNightColor(context, R.color.base_content_primary_color));
            }
        }
    }

    @Override
    public void setListener(ProfileMenuListener l) {
        this.listener = l;
    }
}
