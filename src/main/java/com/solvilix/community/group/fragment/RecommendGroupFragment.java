/*
 * Shows one recommended group as a card. newInstance serialises the Group to JSON in the
 * arguments, and onCreateView parses it back. onCreateView also loads the tinted background and
 * the avatar, sets the name and attaches a RecommendGroupClickListener that opens the group. The
 * host activity, kept from onAttach, is used for image loading and navigation.
 */
package com.solvilix.community.group.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.Group;
import com.solvilix.model.Model;

public class RecommendGroupFragment extends BaseFragment<CommunityApi> {

    /**
     * Set in onAttach; the cast means the host must be a CommunityActivity, or attaching throws
     * ClassCastException.
     */
    CommunityActivity activity;

    public static RecommendGroupFragment newInstance(Group group) {
        RecommendGroupFragment fragment = new RecommendGroupFragment();
        Bundle args = new Bundle();
        // Stored as JSON so the group fits in the argument Bundle; onCreateView rebuilds it with
        // Model.fromJson.
        args.putString("group", Model.toJson(group));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        activity = (CommunityActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Group group = Model.fromJson(getArguments().getString("group"), Group.class);
        View view = inflater.inflate(R.layout.biz_item_recommend, container, false);
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        ImageView background = (ImageView) view.findViewById(R.id.background);
        // The listener is set before the null check, so with a null group a tap still reaches it
        // and it does nothing.
        view.setOnClickListener(new RecommendGroupClickListener(this, group));
        if (group != null) {
            ImageLoader.loadCircleImageWithPlaceholder(activity, background,
                    group.promotionPicUrl, R.drawable.biz_bg_recommend_default_image);
            // MULTIPLY with rgb(205, 247, 249) scales red to about 80% (205/255) and green and
            // blue to about 97%, giving a light cyan tint.
            background.setColorFilter(Color.rgb(205, 247, 249), PorterDuff.Mode.MULTIPLY);
            // Start and end alpha are both 0.85, with zero duration and fillAfter, so the view
            // simply stays at 85% opacity instead of animating.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.85f, 0.85f);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            background.startAnimation(alphaAnimation);
            ImageLoader.loadImage(activity, avatar, group.emblemUrl);
            name.setText(group.name);
        }
        return view;
    }
}
