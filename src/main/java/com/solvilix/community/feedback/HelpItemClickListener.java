/*
 * Opens HelpDetailActivity for the article slug that renderCategories stored as the clicked row's
 * tag.
 */
package com.solvilix.community.feedback;

import android.view.View;

class HelpItemClickListener implements View.OnClickListener {

    final HelpFragment fragment;

    HelpItemClickListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String slug = (String) v.getTag();
        fragment.startActivity(HelpDetailActivity.newIntent(fragment.getActivity(), slug));
    }
}
