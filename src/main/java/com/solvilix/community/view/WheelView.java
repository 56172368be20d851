package com.solvilix.community.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: a column of texts of which 2 * offset + 1 show at a time, the middle one being
 * the selection. After a fling the wheel settles on the nearest item (ScrollSettleTask) and the
 * listener is told which one it is. Lines mark the wheel's top and bottom edges.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    /**
     * Blank rows above and below the items, so the first and last item can reach the middle.
     */
    int offset = 1;
    int selectedIndex = 1;
    int itemHeight = 0;
    int initialY;
    int viewWidth;
    int checkDelay = 50;
    Paint dividerPaint;
    Runnable scrollerTask;

    private final LinearLayout views;
    private final List<String> items = new ArrayList<>();
    private OnWheelViewListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        views = new LinearLayout(context);
        views.setOrientation(LinearLayout.VERTICAL);
        addView(views);
        scrollerTask = new ScrollSettleTask(this);
        dividerPaint = new Paint();
        dividerPaint.setColor(Color.parseColor("#83CDE6"));
        dividerPaint.setStrokeWidth(Math.max(1, dp(1)));
    }

    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        views.removeAllViews();
        for (String item : items) {
            views.addView(createItemView(item));
        }
        refreshItems(0);
    }

    /**
     * Turns the wheel to list item position.
     */
    public void setSelection(int position) {
        selectedIndex = position + offset;
        post(new WheelScrollTask(this, position));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        setBackground(new WheelDividerDrawable(this));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshItems(t);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            initialY = getScrollY();
            postDelayed(scrollerTask, checkDelay);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void fling(int velocityY) {
        // A third of the speed, so a flick moves a few items rather than the whole list.
        super.fling(velocityY / 3);
    }

    void notifySelected() {
        if (listener != null && selectedIndex >= offset && selectedIndex < items.size() - offset) {
            listener.onSelected(selectedIndex - offset, items.get(selectedIndex));
        }
    }

    private TextView createItemView(String item) {
        TextView text = new TextView(getContext());
        text.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        text.setSingleLine(true);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text.setText(item);
        text.setGravity(Gravity.CENTER);
        int padding = dp(15);
        text.setPadding(padding, padding, padding, padding);
        if (itemHeight == 0) {
            text.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = text.getMeasuredHeight();
            views.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight * (offset * 2 + 1)));
            ViewGroup.LayoutParams params = getLayoutParams();
            if (params != null) {
                params.height = itemHeight * (offset * 2 + 1);
                setLayoutParams(params);
            }
        }
        return text;
    }

    /**
     * Colours the row in the middle as selected and the others grey.
     */
    private void refreshItems(int scrollY) {
        if (itemHeight == 0) {
            return;
        }
        int position = scrollY / itemHeight + offset;
        if (scrollY % itemHeight > itemHeight / 2) {
            position++;
        }
        for (int i = 0; i < views.getChildCount(); i++) {
            TextView text = (TextView) views.getChildAt(i);
            text.setTextColor(i == position ? Color.parseColor("#0288CE") : Color.parseColor("#BBBBBB"));
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }
}
