/*
 * Drives vertical dragging of a SearchingPanelLayout's dragView through the panel's
 * ViewDragHelper, reading and writing the panel's fields directly. Horizontal position is pinned
 * to 0, and vertical travel is reported as dragRange. On release, either a fast fling or the
 * distance moved since the last rest position picks the settle target. When the helper goes idle,
 * the callback stores the view's top and updates the panel's state and listener.
 */
package com.solvilix.widget;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * Drag callback
 */
class PanelDragCallback extends ViewDragHelper.Callback {

    final SearchingPanelLayout panel;
    /**
     * Top of dragView when the helper last became idle; computeSettleOffset measures the drag from
     * here.
     */
    int savedTop;

    PanelDragCallback(SearchingPanelLayout panel) {
        this.panel = panel;
    }

    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        return view == panel.dragView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        return top;
    }

    @Override
    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    @Override
    public int getViewVerticalDragRange(View child) {
        return panel.dragRange;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // ViewDragHelper reports velocity in pixels per second, so a release faster than 1000
        // downward settles at dragRange and one faster than 1000 upward settles at 0.
        if (yvel > 1000) {
            panel.settleTop = panel.dragRange;
        } else if (yvel < -1000) {
            panel.settleTop = 0;
        } else {
            panel.settleTop = computeSettleOffset();
        }
        panel.dragHelper.settleCapturedViewAt(0, panel.settleTop);
        panel.invalidate();
    }

    /**
     * Example with savedTop 300 and dragRange 600: in state 32 or 33, a release at top 150 has
     * moved up 150, more than 300/3, so it settles at 0. A release at 250 stays at 300, and any
     * release at or below 300 goes to 600. In state 34, a move down of more than 150 settles at
     * 600.
     */
    private int computeSettleOffset() {
        int topDist = this.savedTop;
        int navBarHeight = panel.dragView.getTop() - this.savedTop;
        switch (panel.panelState) {
            case 32:
            case 33:
                if (navBarHeight < 0) {
                    if (Math.abs(navBarHeight) > this.savedTop / 3) {
                        topDist = 0;
                    }
                } else {
                    topDist = panel.dragRange;
                }
                break;
            case 34:
                if (navBarHeight > 0 && navBarHeight > panel.dragRange / 4) {
                    topDist = panel.dragRange;
                }
                break;
            default:
                break;
        }
        return topDist;
    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        panel.invalidate();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Acts only when the helper reports state 0 (idle). Callbacks fire only when panelState
        // actually changes. Between the ends, states 32 and 33 are left as they are.
        if (panel.dragHelper.getViewDragState() == 0) {
            savedTop = panel.dragView.getTop();
            if (panel.dragView.getTop() <= 0) {
                if (panel.panelState != 34) {
                    panel.panelState = 34;
                    if (panel.panelListener != null) {
                        panel.panelListener.onPanelTop(panel);
                    }
                }
            } else if (panel.dragView.getTop() >= panel.dragRange) {
                if (panel.panelState != 35) {
                    panel.panelState = 35;
                    if (panel.panelListener != null) {
                        panel.panelListener.onPanelBottom(panel);
                    }
                }
            } else {
                if (panel.panelState == 32
                        || panel.panelState == 33)
                    return;
                panel.panelState = 33;
                if (panel.panelListener != null) {
                    panel.panelListener.onPanelMoving(panel);
                }
            }
        }
    }
}
