package com.solvilix.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * On every scroll, records in pagesAtTop, at the index from viewPager.getCurrentItem(), whether
 * that item's view is at its top.
 */
class ScrollStateListener implements ViewTreeObserver.OnScrollChangedListener{

    final StickyNavLayout layout;

    ScrollStateListener(StickyNavLayout layout){
        this.layout=layout;
    }

    @Override
    public void onScrollChanged() {
        int current = layout.viewPager.getCurrentItem();
        // AbsListView entries take the flag from listHelper and keep the old flag while
        // listHelper is null. Any other entry must be a View and counts only when scrollY is
        // 0.
        if(layout.pageViews.get(current) instanceof  AbsListView){
            if(layout.listHelper!=null){
                layout.pagesAtTop[current] = layout.listHelper.isScrolledToTop();
            }
        }else {
            View v = layout.pageViews.get(current);
            System.out.println(current + "  "+ v.getScrollY());

            if ( v.getScrollY()==0){
                layout.pagesAtTop[current] = true;
            }else{
                layout.pagesAtTop[current] = false;
            }

        }
    }
}
