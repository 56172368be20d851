/*
 * List adapter that shows one row per purchase record: date, price and duration, each reformatted
 * for display. setRecords replaces the backing list and notifies the view. getView reuses rows
 * through a holder kept in the view tag and formats the record's time, price policy and duration
 * on every bind.
 */
package com.solvilix.community.market;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Applet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseRecordAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; setRecords copies the caller's elements into it rather than keeping
     * the caller's list.
     */
    private List<Applet.BuyRecord> records = new ArrayList<Applet.BuyRecord>();
    private LayoutInflater inflater;
    private SimpleDateFormat timeFormat = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm:ss", Locale.US);
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.US);

    public PurchaseRecordAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setRecords(List<Applet.BuyRecord> payload) {
        // Null or empty input is ignored, so the records already shown remain instead of the list
        // being cleared.
        if (payload == null || payload.isEmpty()) {
            return;
        }
        records.clear();
        records.addAll(payload);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        // Out-of-range positions return null, which getView checks before binding.
        return (i < 0 || i >= records.size()) ? null : records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Rows are inflated once and their text views cached in a holder stored as the view tag;
        // recycled rows reuse that holder.
        if (view == null) {
            PurchaseRecordHolder holder = new PurchaseRecordHolder();
            view = inflater.inflate(R.layout.biz_layout_item_purchase_record,
                    viewGroup, false);
            holder.timeView = (TextView) view.findViewById(R.id.purchase_time);
            holder.priceView = (TextView) view.findViewById(R.id.purchase_price);
            holder.durationView = (TextView) view.findViewById(R.id.purchase_duration);
            view.setTag(holder);
        }
        PurchaseRecordHolder holder = (PurchaseRecordHolder) view.getTag();
        // When getItem returns null, a recycled row keeps whatever text it had before.
        if (getItem(position) != null) {
            Applet.BuyRecord record = (Applet.BuyRecord) getItem(position);
            holder.timeView.setText(formatDate(record.time));
            holder.priceView.setText(formatPrice(record));
            holder.durationView.setText(formatDuration(record.pricePolicy.duration));
        }
        return view;
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" time into "yyyy.MM.dd". A null or unparsable string is
     * swallowed and yields an empty string.
     */
    private String formatDate(String dateStr) {
        String dateString = "";
        try {
            Date date = timeFormat.parse(dateStr);
            dateString = dateFormat.format(date);
        } catch (Exception ignored) {}
        return dateString;
    }

    /**
     * In-app pricing is checked first. Next, a price of zero or less shows the 试用 label unstyled.
     * Otherwise the amount gets the 贝壳 suffix. Example: price 30 gives "30贝壳", with the
     * two-character suffix shrunk to 70%.
     */
    private SpannableStringBuilder formatPrice(Applet.BuyRecord record) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (record.pricePolicy.isIap) {
            builder.append("" + record.pricePolicy.iapPrice);
            builder.append("元");
            builder.setSpan(new RelativeSizeSpan(0.7f), builder.length() - "元".length(),
                    builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } else if (record.pricePolicy.price <= 0) {
            builder.append("试用");
        } else {
            builder.append("" + record.pricePolicy.price);
            builder.append("贝壳");
            builder.setSpan(new RelativeSizeSpan(0.7f), builder.length() - "贝壳".length(),
                    builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * Example: duration 7 gives "7天", with only the final character shrunk to 70%.
     */
    private SpannableStringBuilder formatDuration(int duration) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("" + duration);
        builder.append("天");
        builder.setSpan(new RelativeSizeSpan(0.7f), builder.length() - "天".length(),
                builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }

    private class PurchaseRecordHolder {
        TextView timeView;
        TextView priceView;
        TextView durationView;
    }
}
