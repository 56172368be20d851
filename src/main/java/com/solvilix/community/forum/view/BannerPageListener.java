/*
 * Extends ViewPager's page-change listener with calls to attach it to a pager, start it and move
 * to a page.
 */
package com.solvilix.community.forum.view;

import android.support.v4.view.ViewPager;

public interface BannerPageListener extends ViewPager.OnPageChangeListener {

    void start();

    void attach(ViewPager viewPager);

    void attachAt(ViewPager view, int currentItem);

    void setPageChangeListener(ViewPager.OnPageChangeListener listener);

    void scrollToPage(int page);

}
