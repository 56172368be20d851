/*
 * Passes a list row click to FaqFragment.onItemSelected by position only; the fragment interprets
 * the position using the adapter currently set on its list.
 */
package com.solvilix.community.feedback;

import android.view.View;
import android.widget.AdapterView;

class FaqItemClickListener implements AdapterView.OnItemClickListener {
    final FaqFragment fragment;

    FaqItemClickListener(FaqFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onItemSelected(position);
    }
}
