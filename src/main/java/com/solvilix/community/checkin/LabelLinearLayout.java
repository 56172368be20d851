/*
 * A LinearLayout that paints a plan icon at its top-left corner, beneath its children. Both
 * constructors load the themed drawable and set its bounds at the origin from its intrinsic width
 * and minimum height. They also turn off willNotDraw, because without that onDraw would not run
 * for a layout.
 */
package com.solvilix.community.checkin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

public class LabelLinearLayout extends LinearLayout {

    private Drawable planIcon;

    public LabelLinearLayout(Context context) {
        super(context);
        loadPlanIcon();
    }

    public LabelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadPlanIcon();
    }

    private void loadPlanIcon() {
        setWillNotDraw(false);
        planIcon = ThemeHelper.getDrawable(getContext(), R.drawable.biz_icon_plan);
        planIcon.setBounds(0, 0, planIcon.getIntrinsicWidth(), planIcon.getMinimumHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        planIcon.draw(canvas);
    }
}
