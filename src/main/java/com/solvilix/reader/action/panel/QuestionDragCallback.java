/*
 * ViewDragHelper callback for the question layout's drag view. It allows only vertical moves
 * between the top and the point where just the header remains, settles on fast flings, and keeps
 * the panel height and overlay in step with the drag.
 */
package com.solvilix.reader.action.panel;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

class QuestionDragCallback extends ViewDragHelper.Callback {
    final ActionPanelQuestionLayout layout;
    boolean closing;

    QuestionDragCallback(ActionPanelQuestionLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean tryCaptureView(View view, int i) {
        return layout.dragView == view;
    }

    @Override
    public int clampViewPositionHorizontal(View child, int left, int dx) {
        return 0;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
        // The lowest allowed top is the layout height minus the header's bottom edge. Example:
        // height 1200 and header bottom 200 allow tops from 0 to 1000.
        int i = this.layout.getHeight() - this.layout.headerView.getBottom();
        if(top < 0) {
            top = 0;
        } else if(top > i) {
            top = i;
        }

        return top;
    }

    @Override
    public void onViewReleased(View releasedChild, float xvel, float yvel) {
        int i = layout.getHeight() - layout.headerView.getBottom();
        // A downward fling faster than 1000 px/s settles at that lowest top. An upward one settles
        // at 0 and sets the panel to full height at once. Slower releases start no settle.
        if(yvel > 1000.0F) {
            layout.dragHelper.settleCapturedViewAt(0, i);
            layout.invalidate();
        }

        if(yvel < -1000.0F) {
            closing = true;
            layout.dragHelper.settleCapturedViewAt(0, 0);
            layout.invalidate();
            layout.setPanelHeight(layout.getHeight());
        }

    }

    @Override
    public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
        layout.dragTop = top;
        // State 1 is ViewDragHelper's dragging state, so the height follows the finger only during
        // a user drag, not while settling.
        if(layout.dragHelper.getViewDragState() == 1) {
            layout.setPanelHeight(this.layout.getHeight() - top);
        }

        this.layout.updatePanel();
        this.layout.updateOverlay();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // State 0 is idle. closing is reset, and onPanelOpened fires only if the view came to rest
        // at the top.
        if(state == 0) {
            if(this.layout.listener != null) {
                this.layout.listener.onDragIdle();
            }

            this.closing = false;
            if(this.layout.dragView.getTop() <= 0 && this.layout.listener != null) {
                this.layout.listener.onPanelOpened();
            }

        }
    }
}
