/*
 * Shows reading statistics for up to seven periods from a Stats object passed through fragment
 * arguments. onCreateView labels one button per period with a short date and enables it, leaves
 * unused buttons blank and disabled, then shows the first period. StatsPeriodClickListener clears
 * the button selection and calls selectPeriod. selectPeriod marks the chosen button and writes
 * that period's six figures into the text views.
 */
package com.solvilix.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.solvilix.reader.model.Stats;
import com.thunderenglishstudio.thunderreader.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReadingStatsFragment extends BaseReaderFragment {

    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    public static final String ARG_STATS = "stats";
    /**
     * DATE_TIME_FORMAT parses the stored yyyy-MM-dd HH:mm text, and this one renders it as
     * abbreviated month, day and two-digit year, with no space before the day.
     */
    public static final SimpleDateFormat DATE_FORMAT_SHORT = new SimpleDateFormat("MMMd, yy", Locale.US);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);

    private Stats stats;

    /**
     * Package-visible so StatsPeriodClickListener can scan it for the clicked and selected
     * buttons.
     */
    Button[] periodButtons;
    private TextView finishedArticlesAccumulativeView;
    private TextView finishedArticlesDailyView;
    private TextView encounteredWordsDailyView;
    private TextView activatedWordsDailyView;
    private TextView encounteredWordsAccumulativeView;
    private TextView activatedWordsAccumulativeView;

    public ReadingStatsFragment() {
    }

    public static ReadingStatsFragment newInstance(Stats stats) {
        ReadingStatsFragment fragment = new ReadingStatsFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_STATS, stats);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments() is null and this
        // throws.
        stats = (Stats) getArguments().getSerializable(ARG_STATS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_reading_stats_detail, container, false);

        // views
        finishedArticlesAccumulativeView = (TextView) v.findViewById(R.id.finished_articles_accumulative);
        finishedArticlesDailyView = (TextView) v.findViewById(R.id.finished_articles_daily);
        encounteredWordsDailyView = (TextView) v.findViewById(R.id.encountered_words_daily);
        activatedWordsDailyView = (TextView) v.findViewById(R.id.activated_words_daily);
        encounteredWordsAccumulativeView = (TextView) v.findViewById(R.id.encountered_words_accumulative);
        activatedWordsAccumulativeView = (TextView) v.findViewById(R.id.activated_words_accumulative);
        periodButtons = new Button[] {
                (Button) v.findViewById(R.id.button1),
                (Button) v.findViewById(R.id.button2),
                (Button) v.findViewById(R.id.button3),
                (Button) v.findViewById(R.id.button4),
                (Button) v.findViewById(R.id.button5),
                (Button) v.findViewById(R.id.button6),
                (Button) v.findViewById(R.id.button7) };
        // Every button starts blank and disabled; only buttons with a matching period are filled
        // below.
        for (Button btn : periodButtons) {
            btn.setOnClickListener(periodClickListener);
            btn.setText("");
            btn.setEnabled(false);
        }

        // update views with data
        if (stats != null) {
            // In each Stats list, one row per period holds the date text at index 0 and the value
            // at index 1. stats.length must not exceed the seven buttons, or periodButtons[i] goes
            // out of range.
            for (int i = 0; i < stats.length; i++) {
                String s = stats.activatedWordsAccumulative.get(i).get(0);
                try {
                    // If parsing fails, the raw date text stays as the label.
                    s = DATE_FORMAT_SHORT.format(DATE_TIME_FORMAT.parse(s));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                periodButtons[i].setText(s);
                periodButtons[i].setEnabled(true);
            }
        }
        // Runs after the labels are set, so the first period shows when the view opens.
        selectPeriod(0);

        return v;
    }

    void selectPeriod(int idx) {
        // Out-of-range indexes are ignored, including the -1 from a click that matched no button.
        if (idx < 0 || idx >= stats.length) {
            return;
        }

        // Only sets the new selection; the click listener clears the old one before calling this.
        periodButtons[idx].setSelected(true);
        finishedArticlesAccumulativeView.setText(stats.finishedArticlesAccumulative.get(idx).get(1));
        finishedArticlesDailyView.setText(stats.finishedArticlesDaily.get(idx).get(1));
        encounteredWordsDailyView.setText(stats.encounteredWordsDaily.get(idx).get(1));
        activatedWordsDailyView.setText(stats.activatedWordsDaily.get(idx).get(1));
        encounteredWordsAccumulativeView.setText(stats.encounteredWordsAccumulative.get(idx).get(1));
        activatedWordsAccumulativeView.setText(stats.activatedWordsAccumulative.get(idx).get(1));
    }

    /**
     * Field initializers run when the fragment is constructed, so the listener exists before
     * onCreateView attaches it to the buttons.
     */
    private View.OnClickListener periodClickListener = new StatsPeriodClickListener(this);
}
