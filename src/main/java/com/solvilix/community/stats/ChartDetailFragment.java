/*
 * Shows a single chart with an optional title. newInstance packs the ChartData and title into the
 * fragment arguments; onCreate unpacks them and subscribes to the event bus until onDestroy.
 * onCreateView inflates the shared stats chart layout and hands the model to ChartView with type
 * 1. While subscribed, a ChangeThemeEvent recolors the title, the two legend markers and the chart
 * for the current day or night theme.
 */
package com.solvilix.community.stats;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.event.ChangeThemeEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.net.ApiModel;
import com.solvilix.util.ThemeHelper;

import org.apache.commons.lang.StringUtils;

public class ChartDetailFragment extends BaseFragment<ApiModel> {

    public final static String CHART_MODEL_ARG = "chart_model";

    public final static String TITLE_ARG = "chart_title";

    private View rootView;

    private TextView titleView;

    private ChartView chartView;

    private String title;

    private ChartData chartModel;

    public static ChartDetailFragment newInstance(ChartData chartModel, String title) {
        ChartDetailFragment fragment = new ChartDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(CHART_MODEL_ARG, chartModel);
        args.putString(TITLE_ARG, title);
        // onCreate reads these arguments back; if they are missing, chartModel and title stay null.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create the fragment through newInstance, because getArguments() is used here without a
        // null check.
        Bundle bundle = getArguments();
        chartModel = (ChartData) bundle.getSerializable(CHART_MODEL_ARG);
        title = bundle.getString(TITLE_ARG);
        // Registered here and unregistered in onDestroy(); the two calls must stay paired.
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the XML root's layout params are not
        // resolved against the container.
        rootView = inflater.inflate(R.layout.biz_fragment_stats_chart, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        // A null or blank title leaves the text the layout already has.
        if (StringUtils.isNotBlank(title)) {
            titleView.setText(title);
        }
        chartView = (ChartView) rootView.findViewById(R.id.chart);
        chartView.setChartModel(chartModel);
        // Type 1 is passed here, where ChartFragment passes 2.
        chartView.setType(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    /**
     * Reads rootView, titleView and chartView, which onCreateView sets; the colour and drawables
     * are looked up for the current day or night mode on every event.
     */
    public void onEventMainThread(ChangeThemeEvent event) {
        int textColor = ThemeHelper.getDayNightColor(getActivity(),
                R.color.base_content_secondary_color);
        final Drawable needToLearnDrawable = ThemeHelper.getDayNightDrawable(getActivity(),
                R.drawable.biz_shape_item_progress_marking_need_to_learn);
        final Drawable learnedDrawable = ThemeHelper.getDayNightDrawable(getActivity(),
                R.drawable.biz_shape_item_progress_marking_learned);
        View needToLearn = rootView.findViewById(R.id.need_to_learn);
        View learned = rootView.findViewById(R.id.learned);
        titleView.setTextColor(textColor);
        needToLearn.setBackgroundDrawable(needToLearnDrawable);
        learned.setBackgroundDrawable(learnedDrawable);
        chartView.refreshTheme();
    }
}
