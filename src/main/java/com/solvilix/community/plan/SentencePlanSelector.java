/*
 * Controls the sentence plan picker: two image buttons report 30 or 60 days through
 * PlanPeriodListener, the same callback the day-based PlanPeriodSelector uses, so NewPlanFragment
 * handles both pickers the same way. show and hide toggle the whole container.
 */
package com.solvilix.community.plan;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.solvilix.community.R;

/**
 * 句子计划选择器
 */
public class SentencePlanSelector implements View.OnClickListener {

    private View rootView;
    private ImageView sentence30View;
    private ImageView sentence60View;

    private PlanPeriodListener listener;

    public SentencePlanSelector(Activity activity, View root) {
        this.rootView = root;
        // Only these two images are clickable; other views in the container are not wired to
        // onClick.
        sentence30View = (ImageView) root.findViewById(R.id.sentence_plan_30);
        sentence60View = (ImageView) root.findViewById(R.id.sentence_plan_60);
        sentence30View.setOnClickListener(this);
        sentence60View.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sentence_plan_30) {
            // Taps that arrive before setListener is called are dropped.
            if (listener != null) {
                listener.onPeriodSelected(30);
            }
        } else if (v.getId() == R.id.sentence_plan_60) {
            if (listener != null) {
                listener.onPeriodSelected(60);
            }
        }
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Set to GONE, so the hidden picker takes no layout space.
        rootView.setVisibility(View.GONE);
    }

    public void setListener(PlanPeriodListener listener) {
        this.listener = listener;
    }
}
