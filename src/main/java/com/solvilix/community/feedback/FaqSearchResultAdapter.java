/*
 * Binds search results to rows that show a one-based number on a colored badge and the trimmed
 * title. It uses the same holder recycling and color cycling as FaqAdapter, but has no content
 * line. setResults copies the given results into the adapter's own list and asks the list to
 * redraw.
 */
package com.solvilix.community.feedback;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.FAQSearchResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FaqSearchResultAdapter extends BaseAdapter {

    /**
     * The adapter owns this list; setResults replaces its contents instead of keeping the caller's
     * list.
     */
    private List<FAQSearchResult.ResultContent> results = new ArrayList<>();

    private Context context;

    private int[] colorList;

    public FaqSearchResultAdapter(Context context) {
        this.context = context;
        // The color array must not be empty, because getView takes the position modulo its length.
        colorList = context.getResources().getIntArray(R.array.biz_faq_number_color_list);
    }

    /**
     * A null argument keeps the current results but still triggers a redraw.
     */
    public void setResults(List<FAQSearchResult.ResultContent> results) {
        if (results != null) {
            this.results.clear();
            this.results.addAll(results);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null, and getView checks for that before binding.
        return position >= 0 && position < results.size() ? results.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a newly inflated row gets a holder; a recycled row reuses the one in its tag.
        if (convertView == null) {
            SearchResultViewHolder holder = new SearchResultViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.biz_item_faq_search_result, null);
            holder.positionView = (TextView) convertView.findViewById(R.id.pos);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        }

        if (getItem(position) != null) {
            FAQSearchResult.ResultContent result = results.get(position);
            SearchResultViewHolder holder = (SearchResultViewHolder) convertView.getTag();

            // The number is one-based, so the first result shows "1".
            holder.positionView.setText(position + 1 + "");
            holder.titleView.setText(StringUtils.trimToEmpty(result.title));

            GradientDrawable drawable = (GradientDrawable) holder.positionView.getBackground();
            // With four colors, position 6 uses index 2. The badge background must be a
            // GradientDrawable for the cast to work.
            drawable.setColor(colorList[position % colorList.length]);
        }
        return convertView;
    }

    class SearchResultViewHolder {
        public TextView positionView;
        public TextView titleView;
    }
}
