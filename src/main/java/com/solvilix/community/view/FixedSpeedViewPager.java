/*
 * A ViewPager whose page animations always run for 500 ms on a decelerating curve. At construction
 * it replaces ViewPager's private mScroller field with a FixedSpeedScroller through reflection. If
 * the field can't be found or set, the stack trace is printed and the default scroller stays in
 * use.
 */
package com.solvilix.community.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

class FixedSpeedViewPager extends ViewPager {

    public FixedSpeedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    private void initScroller() {
        try {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(getContext());
            field.set(this, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class FixedSpeedScroller extends Scroller {
        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The requested duration is ignored, so short settles and long jumps between pages
            // both take 500 ms.
            super.startScroll(startX, startY, dx, dy, 500);
        }
    }
}
