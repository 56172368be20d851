package com.solvilix.community.market;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

/**
 * The roots intro shows only the first themed introduction image.
 */
public class RootsIntroductionFragment extends IntroductionFragment {

    final PurchaseRootsActivity activity;

    RootsIntroductionFragment(PurchaseRootsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getImageResId() {
        // Resolved against the current theme at each call.
        return ThemeHelper.getThemeResourceId(getActivity(), R.color.bizRootsIntroduction1);
    }
}
