/*
 * Shows FAQs with a search box, switching one list view between the FAQ adapter and the
 * search-result adapter. Once the activity exists it requests FAQs; FaqListCallback fills faqs and
 * calls showFaqList. The keyboard search action calls search, whose callback fills searchResults
 * and calls showSearchResults. Emptying the input, by the clear button or through the text
 * watcher, switches back to the FAQ list. The retry on the loading indicator's failure state calls
 * loadFaqs again.
 */
package com.solvilix.community.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.model.FAQDetail;
import com.solvilix.community.model.FAQSearchResult;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends BaseFragment<CommunityApi> implements View.OnClickListener {

    private ImageView noResultView;

    private ImageView clearButton;

    private EditText searchInput;

    private TextView searchHintView;

    private ListView listView;

    private FaqAdapter faqAdapter;

    private FaqSearchResultAdapter searchResultAdapter;

    private IndicatorWrapper indicatorWrapper;

    /**
     * Written by FaqListCallback and read by showFaqList, so the FAQ list comes back after a
     * search without a new request.
     */
    List<FAQDetail> faqs;

    /**
     * Filled by FaqSearchCallback and shown by showSearchResults.
     */
    List<FAQSearchResult.ResultContent> searchResults;

    public FaqFragment() {
        faqs = new ArrayList<>();
        searchResults = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View partialView = inflater.inflate(R.layout.biz_fragment_faq, null);

        indicatorWrapper = (IndicatorWrapper) partialView.findViewById(R.id.indicator_wrapper);
        // When the failure indicator's retry is used, FaqRetryListener calls loadFaqs.
        indicatorWrapper.setOnHandleFailureListener(new FaqRetryListener(this));

        noResultView = (ImageView) partialView.findViewById(R.id.no_result);
        listView = (ListView) partialView.findViewById(R.id.list);
        faqAdapter = new FaqAdapter(getActivity());
        searchResultAdapter = new FaqSearchResultAdapter(getActivity());
        // One click listener serves both adapters; onItemSelected decides what a position means
        // from whichever adapter is set at click time.
        listView.setOnItemClickListener(new FaqItemClickListener(this));

        clearButton = (ImageView) partialView.findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        searchHintView = (TextView) partialView.findViewById(R.id.text_search);
        searchInput = (EditText) partialView.findViewById(R.id.search);
        searchInput.setOnEditorActionListener(new FaqEditorActionListener(this));
        searchInput.addTextChangedListener(new FaqSearchTextWatcher(this));

        return partialView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // FAQs are requested once the activity is created, after onCreateView has assigned every
        // view the callbacks touch.
        loadFaqs();
    }

    /**
     * Does nothing while detached. Otherwise it shows the loading indicator, which FaqListCallback
     * hides on success or turns into the failure indicator on error.
     */
    final void loadFaqs() {
        if (isActivityAttached()) {
            showLoading();
            model.getHelpFaq(getActivity(), new FaqListCallback(this, FAQDetail.class));
        }
    }

    void onItemSelected(int position) {
        Adapter adapter = listView.getAdapter();
        if (adapter != null) {
            if (adapter instanceof FaqAdapter) {
                FAQDetail faqDetail = (FAQDetail) adapter.getItem(position);
                // An FAQ linked to an article with a slug opens that article in
                // HelpDetailActivity; any other entry passes its own title and content to
                // FAQDetailActivity. A null entry from an out-of-range position opens nothing.
                if (faqDetail != null && faqDetail.targetArticle != null && faqDetail.targetArticle.slug != null) {
                    startActivity(HelpDetailActivity.newIntent(getActivity(), faqDetail.targetArticle.slug));
                } else if (faqDetail != null){
                    startActivity(FAQDetailActivity.newIntent(getActivity(), faqDetail.title, faqDetail.content));
                }
            } else if (adapter instanceof FaqSearchResultAdapter) {
                // Search results follow the same rule, with the summary used as the body text.
                FAQSearchResult.ResultContent resultContent = (FAQSearchResult.ResultContent) adapter.getItem(position);
                if (resultContent != null && resultContent.slug != null) {
                    startActivity(HelpDetailActivity.newIntent(getActivity(), resultContent.slug));
                } else if (resultContent != null) {
                    startActivity(FAQDetailActivity.newIntent(getActivity(), resultContent.title, resultContent.summary));
                }
            }
        }
    }

    void search(String queryText) {
        if (isActivityAttached()) {
            // FaqSearchCallback dismisses this progress after it shows the results.
            showProgress();
            model.searchHelp(getActivity(), queryText, new FaqSearchCallback(this, FAQSearchResult.class));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            // The emptied text also reaches FaqSearchTextWatcher, which calls showFaqList too;
            // repeating it only resets the same views.
            searchInput.setText("");
            showFaqList();
        }
    }

    final void showFaqList() {
        noResultView.setVisibility(View.GONE);
        searchHintView.setVisibility(View.GONE);
        // The adapter is set before the data, so the list view is already observing when setFaqs
        // sends its change notification.
        listView.setAdapter(faqAdapter);
        faqAdapter.setFaqs(faqs);
        listView.setVisibility(View.VISIBLE);
    }

    final void showSearchResults() {
        // Both the list and the no-result image start hidden, so only the chosen branch below
        // makes one of them visible.
        listView.setVisibility(View.GONE);
        noResultView.setVisibility(View.GONE);
        listView.setAdapter(searchResultAdapter);
        searchResultAdapter.setResults(searchResults);
        // With zero results, only the no-result image and a fixed message show. Otherwise the list
        // shows and the message includes the count, so 3 results put 3 into the text.
        if (searchResults.isEmpty()) {
            noResultView.setVisibility(View.VISIBLE);
            searchHintView.setVisibility(View.VISIBLE);
            searchHintView.setText("找不到相关搜索");
        } else {
            searchHintView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            searchHintView.setText("为你找到相关结果为" + searchResults.size() + "个");
        }
    }

    private void showLoading() {
        // The indicator is assigned only in onCreateView, so callbacks arriving before that skip
        // it.
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoadingIndicator();
        }
    }

    final void hideLoading() {
        if (indicatorWrapper != null) {
            indicatorWrapper.hideIndicator();
        }
    }

    final void showError() {
        if (indicatorWrapper != null) {
            indicatorWrapper.showFailureIndicator();
        }
    }
}
