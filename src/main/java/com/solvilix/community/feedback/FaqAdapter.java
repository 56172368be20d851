/*
 * Binds FAQ entries to list rows. Each row shows a one-based number on a colored badge, a trimmed
 * title and, if present, a trimmed content line. setFaqs copies the given entries into the
 * adapter's own list and asks the list to redraw. getView reuses recycled rows through a view
 * holder kept as the row's tag, and takes the badge color by cycling through a color array loaded
 * once from resources.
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
import com.solvilix.community.model.FAQDetail;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FaqAdapter extends BaseAdapter {

    /**
     * The adapter owns this list. setFaqs replaces its contents instead of keeping the caller's
     * list, so later changes to that list appear only after another setFaqs call.
     */
    private List<FAQDetail> faqs = new ArrayList<>();

    private Context context;

    private int[] colorList;

    public FaqAdapter(Context context) {
        this.context = context;
        // The array is read once per adapter. getView takes the position modulo its length, so the
        // array must not be empty.
        colorList = context.getResources().getIntArray(R.array.biz_faq_number_color_list);
    }

    /**
     * A null argument keeps the current entries, but the list is still told to redraw.
     */
    public void setFaqs(List<FAQDetail> faqs) {
        if (faqs != null) {
            this.faqs.clear();
            this.faqs.addAll(faqs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return faqs.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing, and getView checks for that
        // before binding.
        return position >= 0 && position < faqs.size() ? faqs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever setFaqs reorders or replaces entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a freshly inflated row gets a holder; a recycled row already carries one in its
        // tag.
        if (convertView == null) {
            FaqViewHolder holder = new FaqViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.biz_item_faq, null);
            holder.positionView = (TextView) convertView.findViewById(R.id.pos);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.contentView = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        }

        if (getItem(position) != null) {
            FAQDetail faq = faqs.get(position);
            FaqViewHolder holder = (FaqViewHolder) convertView.getTag();

            String title = StringUtils.trimToEmpty(faq.title);
            String content = StringUtils.trimToEmpty(faq.content);

            holder.titleView.setText(title);
            holder.contentView.setText(content);
            // The number is one-based, so position 0 shows "1".
            holder.positionView.setText(position + 1 + "");
            // Content that trims to empty hides the content view, so title-only entries take no
            // extra height.
            if (!StringUtils.isBlank(content)) {
                holder.contentView.setVisibility(View.VISIBLE);
            } else {
                holder.contentView.setVisibility(View.GONE);
            }

            GradientDrawable drawable = (GradientDrawable) holder.positionView.getBackground();
            // The color cycles through the array: with four colors, position 5 uses index 1. The
            // badge background must be a GradientDrawable or the cast fails.
            drawable.setColor(colorList[position % colorList.length]);
        }
        return convertView;
    }

    class FaqViewHolder {
        public TextView positionView;
        public TextView titleView;
        public TextView contentView;
    }
}
