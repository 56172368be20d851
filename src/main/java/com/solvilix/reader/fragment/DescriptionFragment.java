/*
 * Shows a book's description text. The text travels in the fragment's argument bundle, which
 * Android restores when it re-creates the fragment.
 */
package com.solvilix.reader.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.thunderenglishstudio.thunderreader.R;

import org.apache.commons.lang.StringUtils;

public class DescriptionFragment extends Fragment {

    public static DescriptionFragment newInstance(String descp) {
        DescriptionFragment fragment = new DescriptionFragment();
        Bundle bundle = new Bundle();
        // This key must match the one read in onCreateView.
        bundle.putString("book_descp", descp);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_description, container, false);
        TextView description_cn = (TextView) view.findViewById(R.id.description_cn);
        // trimToEmpty turns a missing description into an empty string and strips surrounding
        // whitespace.
        description_cn.setText(StringUtils.trimToEmpty(getArguments().getString("book_descp")));
        return view;
    }
}
