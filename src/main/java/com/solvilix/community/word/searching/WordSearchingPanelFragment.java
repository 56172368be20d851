package com.solvilix.community.word.searching;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.community.R;
import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Example;
import com.solvilix.community.model.Search;
import com.solvilix.community.view.ExampleViewHolder;
import com.solvilix.model.App;
import com.solvilix.net.ApiException;
import com.solvilix.net.ApiModel;
import com.solvilix.net.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The word panel that SearchingPanelController slides over a screen: the looked-up word with its
 * definitions, adding it to learning or forgetting it, its Collins senses and its examples.
 */
public class WordSearchingPanelFragment extends Fragment implements View.OnClickListener {

    private static final String WORDS_APP = "com.solvilix.words";

    View progressView;
    View loadingView;
    /** Shown while the word is being learned: forget button and examples. */
    View contentView;
    /** Shown while the word is not being learned: the add button. */
    View addLearningView;
    private LinearLayout exampleList;
    private View emptyExampleView;

    SearchResultHolder resultHolder;
    Search currentSearch;
    final List<Example> examples = new ArrayList<>();
    final List<Collins.Definition> senses = new ArrayList<>();

    /** The newest requests; replies to older ones are dropped by the callbacks. */
    SearchCallback searchCallback;
    ExampleListCallback exampleCallback;
    SenseSelectCallback senseCallback;

    /** Set when examples are asked for before the search result is in. */
    boolean pendingRefresh;
    /** 33 while a search result waits to be laid out in the middle of the panel. */
    int searchPanelState;
    SearchStateListener searchStateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_word_searching_panel, container, false);
        progressView = view.findViewById(R.id.word_search_progress);
        loadingView = view.findViewById(R.id.word_action_loading);
        contentView = view.findViewById(R.id.word_learning_content);
        addLearningView = view.findViewById(R.id.word_add_learning);
        exampleList = (LinearLayout) view.findViewById(R.id.example_list_container);
        emptyExampleView = view.findViewById(R.id.example_empty);
        view.findViewById(R.id.btn_add).setOnClickListener(this);
        view.findViewById(R.id.btn_forget).setOnClickListener(this);
        view.findViewById(R.id.word_added_container).setOnClickListener(this);

        resultHolder = new SearchResultHolder(getActivity(), view.findViewById(R.id.word_content_container));
        resultHolder.bindViews();
        resultHolder.setListener(new PanelActionListener(this));
        resultHolder.hideAll();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            addLearning();
        } else if (id == R.id.btn_forget) {
            forgetLearning();
        } else if (id == R.id.word_added_container) {
            openWordsApp();
        }
    }

    /**
     * Looks the word up; the examples follow once the result is in.
     */
    public void search(String keyword, SearchStateListener listener) {
        if (!isActive()) {
            return;
        }
        searchStateListener = listener;
        searchPanelState = 33;
        currentSearch = null;
        senses.clear();
        examples.clear();
        exampleList.removeAllViews();
        emptyExampleView.setVisibility(View.GONE);
        resultHolder.hideAll();
        contentView.setVisibility(View.GONE);
        addLearningView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        searchCallback = new SearchCallback(this, Search.class);
        api().searchWord(getHostActivity(), StringUtils.trimToEmpty(keyword), searchCallback);
        loadExamples();
    }

    /**
     * The panel went up over the whole screen: the result is laid out there, so it no longer
     * waits for the middle of the panel, and a stale action indicator goes away.
     */
    final void hideContent() {
        searchPanelState = 0;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    final void bindSearchResult() {
        if (currentSearch == null) {
            return;
        }
        resultHolder.showSearchResult(currentSearch);
        boolean learning = currentSearch.learningId != -1;
        contentView.setVisibility(learning ? View.VISIBLE : View.GONE);
        addLearningView.setVisibility(learning ? View.GONE : View.VISIBLE);
    }

    /**
     * Examples are fetched by the search id, so without a result the request waits for it.
     */
    final void loadExamples() {
        if (currentSearch == null) {
            pendingRefresh = true;
            return;
        }
        exampleCallback = new ExampleListCallback(this, Example.class);
        api().fetchExamples(getHostActivity(), currentSearch.id, exampleCallback);
    }

    final void showExampleList(List<Example> list) {
        exampleList.removeAllViews();
        for (Example example : list) {
            View item = LayoutInflater.from(getActivity())
                    .inflate(R.layout.biz_layout_example, exampleList, false);
            new ExampleViewHolder(item).bind(example, true, true, true);
            exampleList.addView(item);
        }
        emptyExampleView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The Collins arrow opens the other senses, fetched once per search.
     */
    final void resetSearch() {
        if (currentSearch == null) {
            return;
        }
        if (!senses.isEmpty()) {
            resultHolder.showOtherDefinitions(senses, currentSearch.senseId);
        } else {
            api().fetchCollins(getHostActivity(), currentSearch.id,
                    new SenseListCallback(this, Collins.class));
        }
    }

    /**
     * Makes the sense the one learned; the word must be in learning already.
     */
    final void openCollinsDefinition(Collins.Definition definition) {
        if (currentSearch == null || definition == null) {
            return;
        }
        if (currentSearch.learningId == -1) {
            showError("你需要先把单词 添加 到学习计划中！");
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        senseCallback = new SenseSelectCallback(this, definition);
        api().addLearningSense(getHostActivity(), currentSearch.learningId, definition.senseId,
                senseCallback);
    }

    private void addLearning() {
        if (currentSearch == null) {
            return;
        }
        api().addLearning(getHostActivity(), currentSearch.id, new AddLearningPanelCallback(this));
    }

    private void forgetLearning() {
        if (currentSearch == null || currentSearch.learningId == -1) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        api().forgetLearning(getHostActivity(), currentSearch.learningId, new PanelHideCallback(this));
    }

    /**
     * Opens the words app, or its store page; without a store the app list gives its rate page.
     */
    private void openWordsApp() {
        Intent intent = getHostActivity().getPackageManager().getLaunchIntentForPackage(WORDS_APP);
        if (intent != null) {
            startActivity(intent);
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WORDS_APP)));
        } catch (Exception e) {
            api().getApps(getHostActivity(), new AppRateCallback(this, App.class, WORDS_APP));
        }
    }

    final void openRateUrl(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(UrlUtils.resolve(url, ApiModel.BASE_URL)));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    final void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Still attached to a live screen with its views.
     */
    final boolean isActive() {
        return isAdded() && getView() != null && getActivity() != null && !getActivity().isFinishing();
    }

    final BaseAppActivity getHostActivity() {
        return (BaseAppActivity) getActivity();
    }

    final boolean handleError(ApiException e) {
        return getHostActivity() == null || getHostActivity().handleError(e);
    }

    final void showError(String message) {
        if (getActivity() != null && StringUtils.isNotBlank(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    final void showErrorToast(String message) {
        showError(message);
    }

    private ApiModel api() {
        return getHostActivity().createModel();
    }

    /**
     * Hears when a search starts waiting for its place in the panel.
     */
    public interface SearchStateListener {
        void onStateChanged(boolean loading);
    }
}
