/*
 * Shows the daily review chart in the same stats chart layout as ChartDetailFragment, with a fixed
 * title, the columnar legend made visible and ChartView type 2. onCreate reads the ChartData from
 * the CHART_MODEL_ARG argument and subscribes to the event bus until onDestroy. A ChangeThemeEvent
 * recolors the title, the legend markers and the chart.
 */
package com.solvilix.community.stats;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.event.ChangeThemeEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiModel;
import com.solvilix.util.ThemeHelper;

public class ChartFragment extends BaseFragment<ApiModel> {

    public final static String CHART_MODEL_ARG = "chart_model";

    private View rootView;

    private TextView titleView;

    private ChartView chartView;

    private ChartData chartModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // There is no factory here, so the caller must set arguments holding a ChartData under
        // CHART_MODEL_ARG; getArguments() is read without a null check, and a missing key gives a
        // null model.
        chartModel = (ChartData) bundle.getSerializable(CHART_MODEL_ARG);
        // Registered here and unregistered in onDestroy(); the two calls must stay paired.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.biz_fragment_stats_chart, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        LinearLayout columnarMarking = (LinearLayout) rootView.findViewById(R.id.columnar_marking);
        chartView = (ChartView) rootView.findViewById(R.id.chart);
        titleView.setText("每日复习盘点");
        // Only this fragment makes the columnar legend visible; ChartDetailFragment keeps the
        // visibility set in the layout.
        columnarMarking.setVisibility(View.VISIBLE);
        chartView.setChartModel(chartModel);
        chartView.setType(2);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Performs the same recoloring as ChartDetailFragment and needs onCreateView to have set
     * rootView, titleView and chartView first.
     */
    public void onEventMainThread(ChangeThemeEvent event) {
        int textColor = ThemeHelper.getDayNightColor(getActivity(),
                R.color.base_content_secondary_color);
        Drawable needToLearnDrawable = ThemeHelper.getDayNightDrawable(getActivity(),
                R.drawable.biz_shape_item_progress_marking_need_to_learn);
        Drawable learnedDrawable = ThemeHelper.getDayNightDrawable(getActivity(),
                R.drawable.biz_shape_item_progress_marking_learned);
        View needToLearn = rootView.findViewById(R.id.need_to_learn);
        View learned = rootView.findViewById(R.id.learned);
        titleView.setTextColor(textColor);
        needToLearn.setBackgroundDrawable(needToLearnDrawable);
        learned.setBackgroundDrawable(learnedDrawable);
        chartView.refreshTheme();
    }
}
