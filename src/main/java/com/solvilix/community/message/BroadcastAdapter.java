/*
 * Backs a ListView of broadcasts whose HTML content is rendered as styled text; callers append
 * batches with addBroadcasts, and each row reuses a recycled view through a small holder.
 */
package com.solvilix.community.message;

import android.app.Activity;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.model.Broadcast;

import java.util.ArrayList;
import java.util.List;

public class BroadcastAdapter extends BaseAdapter {

  /**
   * Grows only through addBroadcasts; nothing here clears or replaces it.
   */
  private List<Broadcast> broadcasts = new ArrayList<>();
  private LayoutInflater inflater;
  private Activity activity;

  public BroadcastAdapter(Activity activity) {
    this.activity = activity;
    inflater = LayoutInflater.from(activity);
  }

  /**
   * A null batch is ignored; otherwise the batch is appended, so passing the same items twice
   * shows them twice.
   */
  public void addBroadcasts(List<Broadcast> broadcasts) {
    if (broadcasts != null) {
      this.broadcasts.addAll(broadcasts);
      notifyDataSetChanged();
    }
  }

  @Override
  public int getCount() {
    return broadcasts.size();
  }

  @Override
  public Object getItem(int position) {
    // Out-of-range positions yield null, which getView treats as nothing to bind.
    if (position >= 0 && position < broadcasts.size()) {
      return broadcasts.get(position);
    } else {
      return null;
    }
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable across changes to the list.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    BroadcastViewHolder holder;
    // A holder is inflated and tagged only for a fresh row; recycled rows reuse the TextView found
    // earlier.
    if (convertView == null) {
      view = inflater.inflate(R.layout.biz_broadcast_item, null);
      holder = new BroadcastViewHolder();
      holder.contentText = (TextView) view.findViewById(R.id.content);
      view.setTag(holder);
    } else {
      view = convertView;
      holder = (BroadcastViewHolder) view.getTag();
    }

    if (getItem(position) != null) {
      Broadcast broadcast = (Broadcast) getItem(position);
      Spanned ss = Html.fromHtml(broadcast.content);
      holder.contentText.setText(ss);
    }
    return view;
  }

  private class BroadcastViewHolder {
    TextView contentText;
  }
}
