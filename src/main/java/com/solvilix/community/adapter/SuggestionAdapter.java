/*
 * Offers autocomplete suggestions from a fixed candidate array. getFilter builds a
 * SuggestionFilter, which replaces the suggestions list with the matching candidates and refreshes
 * the adapter. getView then shows each suggestion in a single text view.
 */
package com.solvilix.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.solvilix.community.R;

import java.util.ArrayList;

public class SuggestionAdapter extends BaseAdapter implements Filterable {

    LayoutInflater inflater;
    /**
     * Starts empty; SuggestionFilter.publishResults replaces the whole list rather than editing
     * it.
     */
    ArrayList<String> suggestions;
    String[] candidates;

    public SuggestionAdapter(Context context, String[] candidates) {
        inflater = LayoutInflater.from(context);
        suggestions = new ArrayList<String>();
        this.candidates = candidates;
    }

    @Override
    public Filter getFilter() {
        // A new filter is built on every call; each one reads candidates and writes suggestions on
        // this adapter.
        return new SuggestionFilter(this);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids change whenever the suggestions are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuggestionViewHolder holder;
        // A holder is created once per inflated view and kept in its tag, so reused views skip the
        // id lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.biz_item_solvilix_search_view, parent, false);
            holder = new SuggestionViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SuggestionViewHolder) convertView.getTag();
        }
        String text = (String) getItem(position);
        holder.text.setText(text);
        return convertView;
    }

    private class SuggestionViewHolder {
        TextView text;

        public SuggestionViewHolder(View convertView) {
            text = (TextView) convertView.findViewById(R.id.suggestion_text);
        }
    }


}
