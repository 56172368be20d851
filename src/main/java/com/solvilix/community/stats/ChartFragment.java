package com.solvilix.community.stats;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.AppResources;
import com.solvilix.community.event.ChangeThemeEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiModel;
import com.solvilix.util.ThemeHelper;

/**
 * Review summary chart that reads its ChartData from the CHART_MODEL_ARG argument.
 */
public class ChartFragment extends BaseFragment<ApiModel> {

    public final static String CHART_MODEL_ARG = "chart_model";

    private View rootView;

    private TextView titleView;

    private ChartView chartView;

    private ChartData chartModel;

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle bundle = n();
        chartModel = (ChartData) bundle.getSerializable(CHART_MODEL_ARG);
        // Registered here and unregistered in M(); the two calls must stay paired.
        EventBusHelper.register(this);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // With a null parent, the layout root's layout_* attributes are not applied.
        rootView = inflater.inflate(AppResources.Layout.biz_fragment_stats_chart, null);
        titleView = (TextView) rootView.findViewById(AppResources.Id.title);
        LinearLayout columnarMarking = (LinearLayout) rootView.findViewById(AppResources.Id.columnar_marking);
        chartView = (ChartView) rootView.findViewById(AppResources.Id.chart);
        titleView.setText("每日复习盘点");
        // The marking row is made visible here; ChartDetailFragment leaves it as the layout sets
        // it.
        columnarMarking.setVisibility(View.VISIBLE);
        chartView.setChartModel(chartModel);
        // ChartDetailFragment uses type 1 with the same layout.
        chartView.setType(2);
        return rootView;
    }

    @Override
    public void M() {
        super.M();
        EventBusHelper.unregister(this);
    }

    /**
     * Delivered on the main thread. Expects the view to exist already, since it reads rootView and
     * titleView.
     */
    public void onEventMainThread(ChangeThemeEvent event) {
        int textColor = ThemeHelper.getDayNightColor(r(),
                AppResources.Color2.base_content_secondary_color);
        Drawable needToLearnDrawable = ThemeHelper.getDayNightDrawable(r(),
                AppResources.Drawable2.biz_shape_item_progress_marking_need_to_learn);
        Drawable learnedDrawable = ThemeHelper.getDayNightDrawable(r(),
                AppResources.Drawable2.biz_shape_item_progress_marking_learned);
        // The markings are looked up each time rather than kept in fields.
        View needToLearn = rootView.findViewById(AppResources.Id.need_to_learn);
        View learned = rootView.findViewById(AppResources.Id.learned);
        titleView.setTextColor(textColor);
        needToLearn.setBackgroundDrawable(needToLearnDrawable);
        learned.setBackgroundDrawable(learnedDrawable);
        // The chart redraws its own colours after the surrounding views are updated.
        chartView.refreshTheme();
    }
}
