package com.solvilix.reader.action.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Paragraph ordering result. The sorted markers form the top row of each line, one per place in
 * the text: fixed paragraphs and the user's answers. Under a wrong answer its correct paragraph is
 * shown, found by the question id both markers carry.
 */
public class APQParagraphSortingAnlsLayout extends ViewGroup {

    private static final int CIRCLE_DP = 40;
    private static final int GAP_DP = 12;

    private final List<OptionMarker> sortedMarkers = new ArrayList<>();
    private final List<OptionMarker> answerMarkers = new ArrayList<>();

    private final int circleSize;
    private final int gap;

    public APQParagraphSortingAnlsLayout(Context context) {
        this(context, null);
    }

    public APQParagraphSortingAnlsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        circleSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, CIRCLE_DP,
                getResources().getDisplayMetrics());
        gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, GAP_DP,
                getResources().getDisplayMetrics());
    }

    /**
     * sorted are the places in text order, unsorted the correct paragraphs of wrong answers.
     */
    public void setItems(List<OptionMarker> sorted, List<OptionMarker> unsorted) {
        removeAllViews();
        sortedMarkers.clear();
        answerMarkers.clear();
        sortedMarkers.addAll(sorted);
        answerMarkers.addAll(unsorted);
        for (OptionMarker marker : sortedMarkers) {
            addView(marker.getCircleView(), new LayoutParams(circleSize, circleSize));
        }
        for (OptionMarker marker : answerMarkers) {
            addView(marker.getCircleView(), new LayoutParams(circleSize, circleSize));
        }
        requestLayout();
    }

    private int columns(int width) {
        int usable = width - getPaddingLeft() - getPaddingRight();
        return Math.max(1, (usable + gap) / (circleSize + gap));
    }

    /**
     * The place column of an answer: the sorted marker with its question id, or -1.
     */
    private int columnOf(OptionMarker answer) {
        for (int i = 0; i < sortedMarkers.size(); i++) {
            if (sortedMarkers.get(i).getId() == answer.getId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Places every marker; each line holds a row of places and a row for their answers. Answers
     * without a place go after the last line. Returns the height used.
     */
    private int place(int width) {
        int columns = columns(width);
        int lineHeight = 2 * circleSize + 2 * gap;
        int lines = (sortedMarkers.size() + columns - 1) / columns;
        for (int i = 0; i < sortedMarkers.size(); i++) {
            OptionMarker marker = sortedMarkers.get(i);
            marker.setPositionX(getPaddingLeft() + (i % columns) * (circleSize + gap));
            marker.setPositionY(getPaddingTop() + (i / columns) * lineHeight);
        }
        int extra = 0;
        for (OptionMarker answer : answerMarkers) {
            int column = columnOf(answer);
            if (column >= 0) {
                answer.setPositionX(getPaddingLeft() + (column % columns) * (circleSize + gap));
                answer.setPositionY(getPaddingTop() + (column / columns) * lineHeight
                        + circleSize + gap);
            } else {
                answer.setPositionX(getPaddingLeft() + (extra % columns) * (circleSize + gap));
                answer.setPositionY(getPaddingTop() + lines * lineHeight
                        + (extra / columns) * (circleSize + gap));
                extra++;
            }
        }
        int height = lines * lineHeight;
        if (extra > 0) {
            height += ((extra + columns - 1) / columns) * (circleSize + gap);
        }
        return height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getPaddingTop() + getPaddingBottom() + place(width);
        int exact = MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(exact, exact);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        place(getWidth());
        for (OptionMarker marker : sortedMarkers) {
            layoutAt(marker);
        }
        for (OptionMarker marker : answerMarkers) {
            layoutAt(marker);
        }
    }

    private void layoutAt(OptionMarker marker) {
        int x = marker.getPositionX();
        int y = marker.getPositionY();
        marker.getCircleView().layout(x, y, x + circleSize, y + circleSize);
    }
}
