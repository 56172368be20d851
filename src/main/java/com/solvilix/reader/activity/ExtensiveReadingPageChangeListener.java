/*
 * Keeps the page counter text in step with the pager: each selected page shows as its number over
 * pageCount.
 */
package com.solvilix.reader.activity;

import android.support.v4.view.ViewPager;

class ExtensiveReadingPageChangeListener implements ViewPager.OnPageChangeListener {

    final ExtensiveReadingActivity activity;

    ExtensiveReadingPageChangeListener(ExtensiveReadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Pager positions start at 0, so position 0 of 12 pages reads "1/12".
        activity.pageNumberView.setText((i + 1) + "/" + activity.pageCount);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
