/*
 * On each layout pass, once the owner has both topView and navView, stores in topViewHeight the
 * top view's measured height plus the nav view's top margin; navView must carry
 * LinearLayout.LayoutParams.
 */
package com.solvilix.widget;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class StickyOffsetListener implements ViewTreeObserver.OnGlobalLayoutListener{

    final StickyNavLayout owner;

    StickyOffsetListener(StickyNavLayout owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        if (owner.topView != null && owner.navView != null) {

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) owner.navView.getLayoutParams();
            owner.topViewHeight = owner.topView.getMeasuredHeight() + lp.topMargin;
        }
    }
}
