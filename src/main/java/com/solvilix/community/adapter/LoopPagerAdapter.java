/*
 * Wraps another PagerAdapter so a ViewPager can loop: there are two more pages than the delegate
 * has items, and page 1 maps to the first real item, so page 0 and the final page stand in for the
 * last and first items. While looping, destroyItem parks the objects of the first and last real
 * pages in pendingItems, and instantiateItem hands them back for the same page position instead of
 * asking the delegate again. notifyDataSetChanged drops every parked object, and the other
 * lifecycle and state callbacks go straight to the delegate.
 */
package com.solvilix.community.adapter;

import android.os.Parcelable;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter designed to wrap children adapters in ViewPager who needs to loop items
 */
public class LoopPagerAdapter extends PagerAdapter {
    private PagerAdapter delegate;
    private boolean looping;
    /**
     * Objects held back from destruction, keyed by page position; instantiateItem removes an entry
     * when it returns it.
     */
    private SparseArray<PendingItem> pendingItems = new SparseArray<>();

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public LoopPagerAdapter(PagerAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void notifyDataSetChanged() {
        // Parked objects belong to the old data set, so they are thrown away before the pager
        // queries the adapter again.
        pendingItems = new SparseArray<>();
        super.notifyDataSetChanged();
    }

    /**
     * Transform page position to inner collection position
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            // With an empty delegate the modulo below would divide by zero, so every page maps to
            // 0.
            return 0;
        }
        // Shifts by one and wraps around. With three real items, page 0 gives -1 % 3 = -1,
        // corrected to 2 (the last item); page 4 gives 3 % 3 = 0 (the first item); page 1 gives 0.
        int realPosition = (position - 1) % realCount;
        if (realPosition < 0)
            realPosition += realCount;
        return realPosition;
    }

    /**
     * position equals to realPosition + 1
     */
    public int toPagePosition(int position) {
        return position + 1;
    }

    private int getFirstPosition() {
        return 1;
    }

    private int getLastPosition() {
        return getFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        return delegate.getCount() + 2;
    }

    public int getRealCount() {
        return delegate.getCount();
    }

    public PagerAdapter getDelegate() {
        return delegate;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When the delegate is an FragmentStatePagerAdapter or FragmentPagerAdapter, the page position is passed through without mapping.
        int realPosition = delegate instanceof FragmentStatePagerAdapter || delegate instanceof FragmentPagerAdapter ? position : toRealPosition(position);
        if (looping) {
            // A parked object is returned at most once, so a later call for the same page goes to
            // the delegate.
            PendingItem pendingItem = pendingItems.get(position);
            if (pendingItem != null) {
                pendingItems.remove(position);
                return pendingItem.item;
            }
        }
        return delegate.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int firstPosition = getFirstPosition();
        int lastPosition = getLastPosition();
        int realPosition = delegate instanceof FragmentStatePagerAdapter || delegate instanceof FragmentPagerAdapter ? position : toRealPosition(position);
        // while looping, the first and last pages are kept for reuse instead of being destroyed
        if (looping && (position == firstPosition || position == lastPosition)) {
            pendingItems.put(position, new PendingItem(container, realPosition, object));

        } else {
            delegate.destroyItem(container, realPosition, object);
        }

    }

    @Override
    public void finishUpdate(ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Only non-null objects reach the delegate, with the page position unmapped; any exception
        // the delegate throws here is dropped.
        if (object != null) {
            try {
                delegate.setPrimaryItem(container, position, object);
            } catch (Exception e) {

            }
        }
    }

    static class PendingItem {
        ViewGroup container;
        int position;
        Object item;

        public PendingItem(ViewGroup container, int position, Object item) {
            super();
            this.container = container;
            this.position = position;
            this.item = item;
        }
    }


}
