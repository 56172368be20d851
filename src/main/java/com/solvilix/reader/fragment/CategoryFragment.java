/*
 * Builds the category tab as two grids, grades and tags, each backed by a CategoryTagAdapter. The
 * loading is chained: loadGrades shows the indicator and asks for grades, its success asks for
 * tags, and only the tag success shows the content. A failure at either step goes to showError,
 * and a retry from the failure view always starts again at grades. A tap on either grid opens the
 * book list for that label, with "grade" or "tag" as the kind.
 */
package com.solvilix.reader.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.solvilix.model.Model;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.activity.BookCategoryDetailActivity;
import com.solvilix.reader.adapter.CategoryTagAdapter;
import com.solvilix.reader.view.ForbidScrollGridView;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

/**
 * The library's category tab: every grade and every tag, extensive and intensive together. A tap
 * opens that grade's or tag's books.
 */
public class CategoryFragment extends BaseReaderFragment {

    private IndicatorWrapper indicatorWrapper;
    private CategoryTagAdapter gradeAdapter;
    private CategoryTagAdapter tagAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_category, container, false);
        indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper_book_category);
        // A retry restarts from grades, so the tags are fetched again as well.
        indicatorWrapper.setOnHandleFailureListener(new IndicatorWrapper.OnHandleFailureListener() {
            @Override
            public void onHandleFailure() {
                loadGrades();
            }
        });

        // The two adapters differ only in their type constant; TYPE_TOPIC backs the tag grid.
        gradeAdapter = new CategoryTagAdapter(getActivity(), CategoryTagAdapter.TYPE_GRADE);
        ForbidScrollGridView gradeGrid = (ForbidScrollGridView) view.findViewById(R.id.category_grades);
        gradeGrid.setAdapter(gradeAdapter);
        // The second argument is the kind string sent with the label to the book list screen; the
        // tag grid below uses "tag".
        gradeGrid.setOnItemClickListener(new LabelClickListener(gradeAdapter, "grade"));

        tagAdapter = new CategoryTagAdapter(getActivity(), CategoryTagAdapter.TYPE_TOPIC);
        ForbidScrollGridView tagGrid = (ForbidScrollGridView) view.findViewById(R.id.category_tags);
        tagGrid.setAdapter(tagAdapter);
        tagGrid.setOnItemClickListener(new LabelClickListener(tagAdapter, "tag"));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load waits for onActivityCreated, so getActivity is set when the model calls use it.
        loadGrades();
    }

    /**
     * Grades first, then tags; the content shows once both are in.
     */
    final void loadGrades() {
        indicatorWrapper.showLoading();
        model.getBookGrades(getActivity(), new JsonResponseHandler() {
            @Override
            public void onData(int statusCode, JsonElement data) {
                // A response that arrives after the fragment left its activity is ignored, and the
                // chain stops there.
                if (isActivityAttached()) {
                    // The response is parsed as a list of label strings.
                    gradeAdapter.setLabels(Model.createList(data, String.class));
                    // Tags are requested only after grades succeed, so a grade failure never loads
                    // tags.
                    loadTags();
                }
            }

            @Override
            public void onApiError(ApiException error, JsonElement response) {
                showError(error);
            }
        });
    }

    final void loadTags() {
        model.getBookTags(getActivity(), new JsonResponseHandler() {
            @Override
            public void onData(int statusCode, JsonElement data) {
                if (isActivityAttached()) {
                    tagAdapter.setLabels(Model.createList(data, String.class));
                    // This is the only place the content is shown, so it appears only when both
                    // lists have arrived.
                    indicatorWrapper.showContent();
                }
            }

            @Override
            public void onApiError(ApiException error, JsonElement response) {
                // A tag failure leaves the grade labels already set, but the indicator still
                // switches to failure.
                showError(error);
            }
        });
    }

    private void showError(ApiException error) {
        // Nothing is done when detached, so neither the view nor handleError is reached without an
        // activity.
        if (isActivityAttached()) {
            indicatorWrapper.showFailure();
            // The error is then passed to handleError from BaseReaderFragment.
            handleError(error);
        }
    }

    /**
     * Opens the books of the tapped label, of both intensities.
     */
    private class LabelClickListener implements AdapterView.OnItemClickListener {
        private final CategoryTagAdapter adapter;
        private final String type;

        LabelClickListener(CategoryTagAdapter adapter, String type) {
            this.adapter = adapter;
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The item is cast to String; a null label is ignored instead of opening an empty
            // list.
            String label = (String) adapter.getItem(position);
            if (label != null) {
                // The last argument is passed as null.
                startActivity(BookCategoryDetailActivity.newIntent(getActivity(), type, label, null));
            }
        }
    }
}
