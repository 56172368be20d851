/*
 * Filters SuggestionAdapter's candidates by prefix on a worker thread and, once results are
 * published on the UI thread, swaps in the matches and refreshes the adapter.
 */
package com.solvilix.community.adapter;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {
    final SuggestionAdapter adapter;

    SuggestionFilter(SuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence text) {
        FilterResults result = new FilterResults();
        // Empty text leaves values null, so publishResults keeps the current suggestions. Matching
        // ignores case: "an" matches "Android" and "ANT" but not "Banana".
        if (!TextUtils.isEmpty(text)) {
            List<String> newSuggestions = new ArrayList<String>();
            for (String candidate : adapter.candidates) {
                if (candidate.toLowerCase().startsWith(text.toString().toLowerCase())) {
                    newSuggestions.add(candidate);
                }
            }
            result.values = newSuggestions;
            result.count = newSuggestions.size();
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // A non-null value is always a list of matches, possibly empty, so it replaces the
        // adapter's list.
        if (results.values != null) {
            adapter.suggestions = (ArrayList<String>) results.values;
            adapter.notifyDataSetChanged();
        }
    }
}
