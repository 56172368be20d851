package com.solvilix.community.insurance.plan.contract.view;

import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.insurance.plan.contract.RangeView;

/**
 * The plan page's daily task card: one row per study app with today's progress, and a refresh
 * link. The card is shown only while enabled.
 */
public class RangeViewImpl implements RangeView, View.OnClickListener {

    private View container;
    private View wordsRow;
    private View listenRow;
    private View newsRow;
    private View readRow;
    private View refreshView;
    private TextView wordsProgress;
    private TextView listenProgress;
    private TextView readProgress;

    private RangeListener listener;

    public RangeViewImpl(View view) {
        container = view.findViewById(R.id.insurance_plan_task_container);
        wordsRow = view.findViewById(R.id.insurance_plan_task_words);
        listenRow = view.findViewById(R.id.insurance_plan_task_listen);
        newsRow = view.findViewById(R.id.insurance_plan_task_news);
        readRow = view.findViewById(R.id.insurance_plan_task_read);
        refreshView = view.findViewById(R.id.insurance_plan_task_refresh);
        wordsProgress = (TextView) view.findViewById(R.id.insurance_plan_task_words_progress);
        listenProgress = (TextView) view.findViewById(R.id.insurance_plan_task_listen_progress);
        readProgress = (TextView) view.findViewById(R.id.insurance_plan_task_read_progress);

        wordsRow.setOnClickListener(this);
        listenRow.setOnClickListener(this);
        newsRow.setOnClickListener(this);
        readRow.setOnClickListener(this);
        refreshView.setOnClickListener(this);
    }

    @Override
    public void setListener(RangeListener l) {
        listener = l;
    }

    /**
     * Word task progress: done of total.
     */
    @Override
    public void setRange(int min, int max) {
        wordsProgress.setText(min + "/" + max);
    }

    /**
     * Listening task progress: done of total.
     */
    @Override
    public void setPageRange(int min, int max) {
        listenProgress.setText(min + "/" + max);
    }

    /**
     * Reading task progress: done of total.
     */
    @Override
    public void setValueRange(int min, int max) {
        readProgress.setText(min + "/" + max);
    }

    @Override
    public void setEnabled(boolean value) {
        container.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        if (v == wordsRow) {
            listener.onPrevClick();
        } else if (v == listenRow) {
            listener.onNextClick();
        } else if (v == newsRow) {
            listener.onResetClick();
        } else if (v == readRow) {
            listener.onConfirmClick();
        } else if (v == refreshView) {
            listener.onCancelClick();
        }
    }
}
