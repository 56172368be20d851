/*
 * Base fragment that shows one introduction image. A subclass supplies the resource id, and
 * onCreateView inflates a fixed layout and has Glide load that id into its image view with
 * animation turned off.
 */
package com.solvilix.community.market;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solvilix.community.R;
import com.solvilix.community.insurance2.BaseCommunityFragment;

public abstract class IntroductionFragment extends BaseCommunityFragment {

    public abstract int getImageResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // Inflating with a null root returns the view unattached, and the layout_ parameters on
        // its root element are not applied.
        View content = inflater.inflate(R.layout.biz_fragment_applet_introdution, null);

        ImageView imageView = (ImageView) content.findViewById(R.id.introduction);
        // getImageResId() runs here, after the fragment is attached, so subclasses can resolve
        // resources against getActivity().
        Glide.with(this).load(getImageResId()).dontAnimate().into(imageView);

        return content;
    }
}
