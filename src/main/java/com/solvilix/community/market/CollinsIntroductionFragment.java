/*
 * Supplies the Collins introduction page with its image, a theme-dependent resource resolved
 * against the host activity.
 */
package com.solvilix.community.market;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

public class CollinsIntroductionFragment extends IntroductionFragment {

    final PurchaseCollinsActivity activity;

    CollinsIntroductionFragment(PurchaseCollinsActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getImageResId() {
        // getActivity() is non-null here because the base class calls this from onCreateView.
        return ThemeHelper.getThemeResourceId(getActivity(), R.color.bizCollinsIntroduction1);
    }
}
