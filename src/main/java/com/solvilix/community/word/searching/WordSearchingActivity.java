/*
 * Shows one looked-up word, passed in as Search JSON through the start intent, with its result
 * block, add-to-learning or forget controls, extra senses and example rows. onCreate decodes the
 * Search, draws it and requests the examples. Button taps and the result holder's callbacks send
 * further requests through createModel(), and the callback objects report back into the
 * package-visible members here. The search field is the shared state: a learningId of -1 means the
 * word is not being learned. That value decides whether the add view or the content view is
 * visible, and whether forget and sense choice go ahead.
 */
package com.solvilix.community.word.searching;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.solvilix.community.R;
import com.solvilix.community.accent.VoiceAccent;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.market.IntroductionCollinsActivity;
import com.solvilix.community.market.PurchaseCollinsActivity;
import com.solvilix.community.media.AppletStatus;
import com.solvilix.community.media.AudioPlayer;
import com.solvilix.community.media.PronunciationUtils;
import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Example;
import com.solvilix.community.model.Search;
import com.solvilix.community.view.WordItemView;
import com.solvilix.model.Model;
import com.solvilix.net.JsonResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The word screen opened from a toolbar search: the word with its definitions, adding it to
 * learning or forgetting it, its Collins senses and its example sentences. A word tapped in an
 * example is looked up in the sliding panel.
 */
public class WordSearchingActivity extends CommunityActivity
        implements SearchResultHolder.OnSearchActionListener, View.OnClickListener {

    /**
     * Package-visible so code elsewhere in this package reads and writes the same extra.
     */
    static final String SEARCH_KEY = "search";

    /**
     * search is the JSON of the Search the lookup returned.
     */
    public static void start(Context context, String search) {
        Intent intent = new Intent(context, WordSearchingActivity.class);
        intent.putExtra(SEARCH_KEY, search);
        context.startActivity(intent);
    }

    /**
     * Decoded once in onCreate, which finishes the activity when the decode gives null.
     */
    Search search;
    SearchResultHolder resultHolder;
    /** Shown while the word is not being learned: the add button. */
    View addLearningView;
    /** Shown while the word is being learned: forget button and examples. */
    View contentView;
    View searchingProgressView;
    private LinearLayout exampleList;
    private View emptyExampleView;

    /**
     * Cache read by onCollinsArrowExpand; while it is empty, each expand sends a new fetch.
     */
    final List<Collins.Definition> collinsDefinitions = new ArrayList<>();
    /** The newest sense request; replies to older ones are dropped. */
    JsonResponseHandler currentCollinsCallback;
    /**
     * Rebuilt by showExamples, holding one entry for each row added to exampleList.
     */
    final List<WordItemView> wordViews = new ArrayList<>();
    SearchingPanelController panelController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_activity_word_searching);

        addLearningView = findViewById(R.id.word_add_learning);
        contentView = findViewById(R.id.word_learning_content);
        searchingProgressView = findViewById(R.id.word_search_progress);
        exampleList = (LinearLayout) findViewById(R.id.example_list_container);
        emptyExampleView = findViewById(R.id.example_empty);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_forget).setOnClickListener(this);

        resultHolder = new SearchResultHolder(this, findViewById(R.id.word_content_container));
        // The holder binds its views before refreshSearchResult asks it to show a result.
        resultHolder.bindViews();
        resultHolder.setListener(this);

        panelController = new SearchingPanelController(this);
        panelController.setPanelStateListener(new PanelCollapseListener(this));

        // Gson returns null for a null string, so a missing extra ends in the finish branch.
        search = Model.fromJson(getIntent().getStringExtra(SEARCH_KEY), Search.class);
        if (search == null) {
            finish();
            return;
        }
        setTitle(search.content);
        // The word is drawn at once from the passed data; only the examples wait on the network,
        // with progress shown until showExamples dismisses it.
        refreshSearchResult();
        showProgress();
        createModel().fetchExamples(this, search.id, new ExamplesLoadCallback(this, Example.class));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_add) {
            // Progress stays up until the add callback reports back.
            showProgress();
            createModel().addLearning(this, search.id, new AddLearningCallback(this));
        } else if (id == R.id.btn_forget) {
            // -1 means the word is not in learning, so there is no learning id to forget.
            if (search.learningId == -1) {
                return;
            }
            // The content is hidden and the progress view takes its place while the forget request
            // runs.
            contentView.setVisibility(View.GONE);
            searchingProgressView.setVisibility(View.VISIBLE);
            createModel().forgetLearning(this, search.learningId, new ShowResultCallback(this));
        }
    }

    final void refreshSearchResult() {
        resultHolder.showSearchResult(search);
        // With a learningId of 17, the content view shows and the add view hides; with -1 it is
        // the other way round.
        boolean learning = search.learningId != -1;
        addLearningView.setVisibility(learning ? View.GONE : View.VISIBLE);
        contentView.setVisibility(learning ? View.VISIBLE : View.GONE);
    }

    /**
     * One row per example; a word tapped in a row is looked up in the panel.
     */
    final void showExamples(List<Example> list) {
        // Old rows and their views are cleared first, so a second call replaces the list instead
        // of appending to it.
        dismissProgress();
        exampleList.removeAllViews();
        wordViews.clear();
        // A null list is handled like an empty one and ends with the empty view shown.
        if (list != null) {
            for (Example example : list) {
                WordItemView itemView = new WordItemView(this);
                itemView.bind(example);
                // Each row gets its own listener, built with both this activity and that row.
                itemView.getSearchingView().setOnWordClickListener(new WordViewSearchListener(this, itemView));
                wordViews.add(itemView);
                exampleList.addView(itemView);
            }
        }
        emptyExampleView.setVisibility(wordViews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View view) {
        // Without audio addresses there is nothing to play, so the tap does nothing.
        if (search.audioAddresses == null) {
            return;
        }
        // The auto-play accent picks both the audio name and the address: UK uses the uk address,
        // and any other accent uses us.
        VoiceAccent accent = PronunciationUtils.getAutoPlayMode(this);
        String audioName = AudioPlayer.buildAudioName(search.audioName, accent);
        if (accent == VoiceAccent.UK) {
            AudioPlayer.playWordAudio(this, search.audioAddresses.uk, audioName, view);
        } else {
            AudioPlayer.playWordAudio(this, search.audioAddresses.us, audioName, view);
        }
    }

    @Override
    public void onLayoutReady() {
    }

    /**
     * The other senses are fetched once and kept.
     */
    @Override
    public void onCollinsArrowExpand() {
        // Cached senses are redrawn with the word's current senseId passed along; otherwise they
        // are fetched while progress is shown.
        if (!collinsDefinitions.isEmpty()) {
            resultHolder.showOtherDefinitions(collinsDefinitions, search.senseId);
        } else {
            showProgress();
            createModel().fetchCollins(this, search.id, new CollinsLoadCallback(this, Collins.class));
        }
    }

    @Override
    public void onCheckCollins() {
        // Status 0 opens the introduction screen; any other status opens the purchase screen.
        if (AppletStatus.getCollinsStatus(this) == 0) {
            startActivity(new Intent(this, IntroductionCollinsActivity.class));
        } else {
            startActivity(new Intent(this, PurchaseCollinsActivity.class));
        }
    }

    @Override
    public void onCollinsSignClick() {
        startActivity(new Intent(this, PurchaseCollinsActivity.class));
    }

    /**
     * Makes the sense the one learned; the word must be in learning already.
     */
    @Override
    public void onCollinsDefinitionClick(Collins.Definition definition) {
        // A word not in learning has no learning id to attach the sense to, so a toast is shown
        // and no request is sent.
        if (search.learningId == -1) {
            showToast("你需要先把单词 添加 到学习计划中！");
            return;
        }
        CollinsSenseCallback callback = new CollinsSenseCallback(this, definition);
        // Assigned before the request is sent, so this callback is already the current one when
        // its reply arrives.
        currentCollinsCallback = callback;
        createModel().addLearningSense(this, search.learningId, definition.senseId, callback);
    }
}
