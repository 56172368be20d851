/*
 * ViewDragHelper callback for the search layout's drag view. Dragging is vertical only and clamped
 * between 0 and the layout height. On release the view settles at 0, at maxTop or back where it
 * was, and when motion stops the layout's state and listener events follow from the final top.
 */
package com.solvilix.reader.action.panel;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class SearchDragCallback extends ViewDragHelper.Callback {
    /**
     * Top of the drag view at the last idle moment; slow drags are measured from it.
     */
    int lastTop;
    final ActionPanelSearchLayout layout;

    SearchDragCallback(ActionPanelSearchLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
        return child == this.layout.dragView;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        int height = this.layout.getHeight();
        if(top < 0) {
            top = 0;
        } else if(top > height) {
            top = height;
        }

        return top;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        // Flings faster than 1000 px/s decide directly: down goes to maxTop and up goes to 0.
        if(yvel > 1000.0F) {
            this.layout.settleTop = this.layout.maxTop;
        } else if(yvel < -1000.0F) {
            this.layout.settleTop = 0;
        } else {
            this.layout.settleTop = this.computeSettleTop();
        }

        this.layout.dragHelper.settleCapturedViewAt(0, this.layout.settleTop);
        this.layout.invalidate();
    }

    private int computeSettleTop() {
        // In states 32 and 33, moving up by more than a third of lastTop goes to 0, a smaller
        // upward move returns to lastTop, and any move down or none goes to maxTop. Example:
        // lastTop 600 released at 350 is 250 up, more than 200, so it goes to 0. In state 34,
        // moving down by more than a quarter of maxTop goes to maxTop; with maxTop 800, 250 down
        // beats 200. Other states return to lastTop.
        int settleTop = this.lastTop;
        int offset = this.layout.dragView.getTop() - this.lastTop;
        switch(this.layout.state) {
            case 32:
            case 33:
                if(offset < 0) {
                    if(Math.abs(offset) > this.lastTop / 3) {
                        settleTop = 0;
                    }
                } else {
                    settleTop = this.layout.maxTop;
                }
                break;
            case 34:
                if(offset > 0 && offset > this.layout.maxTop / 4) {
                    settleTop = this.layout.maxTop;
                }
        }

        return settleTop;
    }

    @Override
    public void onViewDragStateChanged(int state) {
        if(state == 0) {
            // Runs once motion stops, whether after a drag or a settle.
            this.lastTop = this.layout.dragView.getTop();
            if(this.layout.dragView.getTop() <= 0) {
                // onSearchOpened and onSearchDismissed fire only when the state actually changes to
                // 34 or 35.
                if(this.layout.state != 34) {
                    this.layout.state = 34;
                    if(this.layout.listener != null) {
                        this.layout.listener.onSearchOpened(this.layout);
                    }
                }
            } else if(this.layout.dragView.getTop() >= this.layout.maxTop) {
                if(this.layout.state != 35) {
                    this.layout.state = 35;
                    if(this.layout.listener != null) {
                        this.layout.listener.onSearchDismissed(this.layout);
                    }
                }
            } else if(this.layout.state != 32 && this.layout.state != 33) {
                this.layout.state = 33;
                if(this.layout.listener != null) {
                    this.layout.listener.onSearchClosed(this.layout);
                }
            }
        }
    }
}
