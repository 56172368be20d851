/*
 * Fills a RecyclerView with coin transaction records, followed by an optional load-more footer
 * row. Positions below the record count are records. The position equal to the count is the
 * footer, which exists only while loadMoreVisible is 1. Each record row shows its note, a
 * reformatted timestamp and a signed, coloured amount. A tap on a row reaches the listener set
 * here through CoinsRecordClickListener, which reads the position stored on the holder at bind
 * time.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.model.CoinsBillPage;
import com.solvilix.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 用户金币流水账单
 */
public class CoinsBillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflation and for resolving day/night colours.
     */
    private Context context;
    private static final int VIEW_TYPE_LOAD_MORE = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    // 加载更多的item数量：1为显示，0为隐藏
    private int loadMoreVisible = 1;
    /**
     * The adapter's own copy, whose contents are replaced by setRecords.
     */
    private List<CoinsBillPage.CoinsHistoryRecord> records = new ArrayList<>();

    public CoinsBillAdapter(Context context) {
        this.context = context;
    }

    public void setRecords(List<CoinsBillPage.CoinsHistoryRecord> records) {
        // A null list is ignored and the old rows stay. An empty list clears every record, leaving
        // only the footer if it is shown.
        if (records != null) {
            this.records.clear();
            this.records.addAll(records);
            notifyDataSetChanged();
        }
    }

    /**
     * Both footer toggles rebind every row, because the item count changes by one.
     */
    public void showLoadMore() {
        loadMoreVisible = 1;
        notifyDataSetChanged();
    }

    public void hideLoadMore() {
        loadMoreVisible = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 records and the footer shown, the count is 6. Positions 0 to 4 are items
        // and position 5 is the footer.
        if (position < records.size()) {
            return VIEW_TYPE_ITEM;
        }
        return VIEW_TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == VIEW_TYPE_LOAD_MORE) { //加载更多view
            View view = inflater.inflate(R.layout.biz_common_item_load_more, parent, false);
            viewHolder = new LoadMoreViewHolder(view);
        } else { //单条金币信息View
            View view = inflater.inflate(R.layout.biz_item_coins_history_record, parent, false);
            viewHolder = new CoinsRecordViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position check keeps a stale bind from indexing past the records.
        if (holder instanceof CoinsRecordViewHolder && position < records.size()) {
            CoinsRecordViewHolder viewHolder = (CoinsRecordViewHolder) holder;
            viewHolder.contentText.setText(records.get(position).note);
            viewHolder.timeText.setText(DateFormatter.reformatDate(records.get(position).timestamp, "yyyy.MM.dd  HH:mm"));
            // The amount gets its sign and colour from the literal type: "收入" becomes "+ value" in
            // green, and "支出" becomes "- value" in orange. Any other type sets neither the text
            // nor the colour.
            if (StringUtils.equals("收入", records.get(position).transactionType)) {
                // Example: a value of 10 shows as "+ 10".
                viewHolder.changeText.setText(String.format("+ %s", records.get(position).value));
                int color = ThemeHelper.getDayNightColor(context, R.color.base_green);
                viewHolder.changeText.setTextColor(color);
            } else if (StringUtils.equals("支出", records.get(position).transactionType)) {
                viewHolder.changeText.setText(String.format("- %s", records.get(position).value));
                int color = ThemeHelper.getDayNightColor(context, R.color.base_orange);
                viewHolder.changeText.setTextColor(color);
            }
            // Saved on each bind, so a recycled holder always reports its current row when
            // clicked.
            viewHolder.position = position;
        } else if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            // The footer is made visible on every bind.
            viewHolder.footerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // This is the record count plus 0 or 1, matching loadMoreVisible.
        return records.size() + loadMoreVisible;
    }

    //加载更多的ItemView
    private class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public View footerView;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            footerView = itemView;
        }
    }

    class CoinsRecordViewHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView timeText;
        public TextView changeText;
        public int position;

        public CoinsRecordViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.content);
            timeText = (TextView) itemView.findViewById(R.id.time);
            changeText = (TextView) itemView.findViewById(R.id.change_coins);
            // One listener per holder. It reads holder.position when the click happens, not when
            // it is created.
            itemView.setOnClickListener(new CoinsRecordClickListener(this, CoinsBillAdapter.this));
        }
    }

    /**
     * Package-private so CoinsRecordClickListener can read it. While it is null, clicks do
     * nothing.
     */
    OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
