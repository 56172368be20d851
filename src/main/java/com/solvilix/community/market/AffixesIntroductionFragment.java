/*
 * Supplies the affixes introduction page with its image, a theme-dependent resource resolved
 * against the host activity.
 */
package com.solvilix.community.market;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

public class AffixesIntroductionFragment extends IntroductionFragment {

    final PurchaseAffixesActivity activity;

    AffixesIntroductionFragment(PurchaseAffixesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getImageResId() {
        // getActivity() is non-null here because IntroductionFragment calls this from
        // onCreateView, after attachment.
        return ThemeHelper.getThemeResourceId(getActivity(),R.color.bizAffixesIntroduction1);
    }
}
