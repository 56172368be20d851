package com.solvilix.community.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.m;
import com.solvilix.community.AppResources;
import com.solvilix.community.insurance2.BaseCommunityFragment;

public abstract class IntroductionFragment extends BaseCommunityFragment {

    public abstract int getImageResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The layout must contain the introduction ImageView. There is no null check.
        View content = inflater.inflate(AppResources.Layout.biz_fragment_applet_introdution, null);

        ImageView imageView = (ImageView) content.findViewById(AppResources.Id.introduction);
        // The subclass chooses the image through getImageResId.
        m.a(this).a(getImageResId()).g().a(imageView);

        return content;
    }
}
