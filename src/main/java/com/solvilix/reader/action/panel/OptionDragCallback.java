/*
 * ViewDragHelper callback for APQParagraphSortingLayout that lets option circles be dragged freely
 * and dropped onto slot markers. On release, it looks for a slot circle under the dragged circle's
 * centre. On a hit, the marker moves to that slot's position and takes the slot; otherwise it
 * returns to its own position with its slot cleared. Either way, the layout's listener is
 * notified. A marker already holding the target slot is kept in dragged and slid home once the
 * helper is idle. The dragging flag blocks a new capture while a drag or settle runs.
 */
package com.solvilix.reader.action.panel;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;

/**
 * 处理拖动
 */
class OptionDragCallback extends ViewDragHelper.Callback {

    final APQParagraphSortingLayout layout;
    private OptionMarker dragged;
    private boolean dragging = false;

    OptionDragCallback(APQParagraphSortingLayout layout) {
        this.layout = layout;
    }

    //检验view是否可以被拖动
    @Override
    public boolean tryCaptureView(View view, int pointerId) {
        if (!dragging) {
            // Only views that belong to a marker can be captured. The circle is enlarged as
            // feedback and shrunk again in onViewReleased.
            OptionMarker optionMarker = layout.findMarker(view);
            if (optionMarker != null) {
                optionMarker.getCircleView().enlarge();
                return true;
            }
        }
        return false;
    }

    //水平方向拖动
    @Override
    public int clampViewPositionHorizontal(View view, int left, int dx) {
        // Returning the proposed position unchanged leaves horizontal movement unclamped.
        // clampViewPositionVertical does the same vertically, so a circle can be moved anywhere.
        return left;
    }

    //垂直方向拖动
    @Override
    public int clampViewPositionVertical(View view, int top, int dy) {
        return top;
    }

    @Override
    public void onViewReleased(View view, float xvel, float yvel) {
        //拖动结束，还原圆圈大小
        OptionCircleView target = (OptionCircleView) view;
        target.restoreScale();
        //拖动结束，更新view显示
        OptionMarker marker = layout.findMarker(target);
        // The marker's own stored position is the destination when the drop hits no slot.
        int newX = marker.getPositionX();
        int newY = marker.getPositionY();
        boolean isOverlapped = false;
        for (OptionMarker om : layout.slotMarkers) {
            // The drop point is the dragged circle's centre in window coordinates. It is tested
            // against each slot circle in slotMarkers order, and the first hit wins.
            int tempCircleViewLocation[] = new int[2];
            target.getLocationInWindow(tempCircleViewLocation);
            float touchX = tempCircleViewLocation[0] + target.getWidth() / 2;
            float touchY = tempCircleViewLocation[1] + target.getHeight() / 2;
            if (layout.isPointInView(touchX, touchY, om.getCircleView())) {
                newX = om.getPositionX();
                newY = om.getPositionY();
                //同步修改占位和选项的父子关系
                int tempSlot = om.getSlot();
                // Another option marker already holding that slot is saved in dragged. It is
                // pushed out in onViewDragStateChanged once the helper, which settles one captured
                // view at a time, has finished with this one.
                for (OptionMarker m : layout.optionMarkers) {
                    if (m != marker && m.getSlot() == tempSlot) {
                        dragged = m;
                    }
                }
                //更新marker和om的父子关系
                marker.setSlot(tempSlot);
                isOverlapped = true;
                break;
            }
        }

        // This is read after the loop, so after a drop on a slot it already holds the new slot.
        // onPositionFixed fires only when a marker that was in a slot is dropped outside every slot.
        int oldSlot = marker.getSlot();
        if (!isOverlapped) {
            marker.setSlot(-1);
        }
        // Animates the released circle to the chosen slot position, or back to its own position.
        layout.dragHelper.settleCapturedViewAt(newX, newY);
        layout.invalidate();
        if (layout.listener != null) {
            if (isOverlapped) {
                layout.listener.onItemFixed(marker);
            }
            if (!isOverlapped && oldSlot != -1) {
                layout.listener.onPositionFixed(oldSlot);
            }
        }
        layout.onDragFinished();
    }

    @Override
    public void onViewPositionChanged(View view, int left, int top, int dx, int dy) {

    }

    @Override
    public void onViewDragStateChanged(int state) {
        // SETTLING also counts as dragging, so tryCaptureView refuses a new grab until the helper
        // reaches IDLE.
        switch (state) {
            case ViewDragHelper.STATE_DRAGGING:
                dragging = true;
                break;
            case ViewDragHelper.STATE_IDLE:
                dragging = false;
                if (dragged != null) {
                    // The displaced marker loses its slot and slides back to its own stored
                    // position. postInvalidate requests the redraw for that slide.
                    dragged.setSlot(-1);
                    OptionCircleView circleView = dragged.getCircleView();
                    layout.dragHelper.smoothSlideViewTo(circleView, dragged.getPositionX(), dragged.getPositionY());
                    layout.postInvalidate();
                    dragged = null;
                }
                break;
            case ViewDragHelper.STATE_SETTLING:
                dragging = true;
                break;
        }

    }


}
