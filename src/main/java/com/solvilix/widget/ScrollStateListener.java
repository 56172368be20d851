package com.solvilix.widget;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

/**
 * On every scroll, records in childHelper, at the index from STATE_SETTLING.getCurrentItem(),
 * whether that item's view is at its top.
 */
class ScrollStateListener implements ViewTreeObserver.OnScrollChangedListener{

    final SlidingVerticalLayout layout;

    ScrollStateListener(SlidingVerticalLayout layout){
        this.layout=layout;
    }

    @Override
    public void onScrollChanged() {
        int current = layout.STATE_SETTLING.getCurrentItem();
        // AbsListView entries take the flag from STATE_DRAGGING and keep the old flag while
        // STATE_DRAGGING is null. Any other entry must be a View and counts only when scrollY is
        // 0.
        if(layout.touchSlop.get(current) instanceof  AbsListView){
            if(layout.STATE_DRAGGING!=null){
                layout.childHelper[current] = layout.STATE_DRAGGING.isScrolledToTop();
            }
        }else {
            View v = (View) layout.touchSlop.get(current);
            System.out.println(current + "  "+ v.getScrollY());

            if ( v.getScrollY()==0){
                layout.childHelper[current] = true;
            }else{
                layout.childHelper[current] = false;
            }

        }
    }
}
