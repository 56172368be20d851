/*
 * Drives the word lookup panel. It builds an ActionPanelSearchLayout2 view that reports events
 * back through PresenterCallbacks, and it sends search, example, Collins and learning-plan
 * requests through the activity's ApiModel. The response handlers write the latest Search,
 * examples and Collins definitions back into fields here. Loading examples needs search.id, so a
 * request made before the result arrives only sets pendingDetail, and SearchResponseHandler
 * finishes it later. The search and example handlers compare themselves with searchHandler and
 * exampleHandler, so only the newest request updates the view.
 */
package com.solvilix.reader.action.panel;

import android.content.Intent;
import android.net.Uri;

import com.solvilix.base.BaseAppActivity;
import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Example;
import com.solvilix.community.model.Search;
import com.solvilix.model.App;
import com.solvilix.net.ApiModel;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.net.ModelCallback;
import com.solvilix.net.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ActionPanelPresenter {

    /**
     * The panel content the presenter fills. The layout field below is the host that shows it and
     * switches its mode.
     */
    ActionPanelSearchLayout2 view;
    ActionPanelSearchLayout layout;

    BaseAppActivity activity;
    JsonResponseHandler addHandler;
    ModelCallback<?> searchHandler;
    ModelCallback<?> exampleHandler;

    Search search;
    List<Example> examples = new ArrayList<Example>();
    List<Collins.Definition> definitions = new ArrayList<Collins.Definition>();

    /**
     * Set when examples are asked for while no search result exists. SearchResponseHandler clears
     * it and loads the examples once the result is stored.
     */
    boolean pendingDetail = false;

    public ActionPanelPresenter(BaseAppActivity activity,
                                ActionPanelSearchLayout layout) {
        this.activity = activity;
        this.layout = layout;
        initView();
    }

    private void initView() {
        // The view sends clicks and expand or collapse events to PresenterCallbacks, which calls
        // back into this presenter.
        view = new ActionPanelSearchLayout2(activity, new PresenterCallbacks(this));
        layout.setContentViews(view.getDragContainer(), view.getPanelView(), view.getOperateContainer());
    }

    public void retry() {
        view.applyTheme();
    }

    /**
     * The search page is opened with layout mode 32 only when it is not already visible, so
     * searching again keeps the current layout mode.
     */
    public void search(String word) {
        searchWord(word);
        // 展开搜索页
        if (!layout.isSearchVisible()) {
            layout.setMode(32);
        }
    }

    public void showCollins() {
        loadCollins();
    }

    private void searchWord(String word) {
        // trimToEmpty turns null into an empty string, so requestSearch always receives a non-null
        // word.
        word = StringUtils.trimToEmpty(word);
        view.setMode(33);
        requestSearch(word);
    }

    private void loadCollins() {
        view.setMode(34);
        view.hideExamples();
        requestExamples();
    }

    /**
     * Starts a new search and asks for examples in the same call. requestSearch has just set
     * search to null, so requestExamples only sets pendingDetail, and the examples load when the
     * result arrives.
     */
    private void searchWithCollins(String word) {
        view.setMode(34);
        word = StringUtils.trimToEmpty(word);
        requestSearch(word);
        requestExamples();
    }

    private void requestExamples() {
        if (search != null) {
            loadExamples(search.id);
        } else {
            pendingDetail = true;
        }
    }

    // 朗文“添加”选项
    void onAddDefinition(Collins.Definition def) {
        // A learningId of -1 means the word is not in the learning plan yet, so no sense can be
        // attached and a toast asks the user to add the word first.
        if (search != null && search.learningId != -1) {
            addSenseToLearning(search.learningId, def);
        } else {
            activity.showToast("你需要先把单词 添加 到学习计划中！");
        }
    }

    public void requestSearch(String word) {
        // The old result and cached definitions are dropped first, so fetchCollins and
        // onAddDefinition see no search while the new request is running.
        search = null;
        definitions.clear();
        clearView();
        // Each search gets a new handler. SearchResponseHandler ignores replies once this field
        // points to a newer one, so answers to earlier searches are discarded.
        searchHandler = new SearchResponseHandler(this, Search.class);
        getApi().searchWord(activity, word, searchHandler);
    }

    public void loadExamples(long learningId) {
        // Callers pass search.id here. A negative id returns before the view or exampleHandler
        // change.
        if (learningId < 0) {
            return;
        }
        view.showMultipleSenses(search);
        exampleHandler = new ExampleResponseHandler(this, Example.class);
        getApi().fetchExamples(activity, learningId, exampleHandler);
    }

    public void addToLearning(long learningId) {
        if (learningId < 0) {
            return;
        }
        getApi().addLearning(activity, learningId,
                new AddLearningCallback(this));
    }

    public void removeFromLearning(long senseId) {
        if (senseId < 0) {
            return;
        }
        getApi().forgetLearning(activity, senseId,
                new RefreshCallback(this));
    }

    // 拉取朗文
    void fetchCollins(long learningId) {
        if (learningId < 0 || search == null) {
            return;
        }
        // Definitions stay cached until the next requestSearch clears them, so expanding again
        // redraws from the list instead of fetching.
        if (!definitions.isEmpty()) {
            view.showCollinsDefinitions(definitions, search.senseId);
        } else {
            getApi().fetchCollins(activity, learningId,
                    new CollinsResponseHandler(this, Collins.class));
        }
    }

    // 添加朗文
    private void addSenseToLearning(long learningId,
                                    Collins.Definition def) {
        if (def == null) {
            return;
        }
        addHandler = new CollinsSenseCallback(this, def);
        activity.showProgress();
        getApi().addLearningSense(activity, learningId, def.senseId,
                addHandler);
    }

    final void openWordsApp() {
        // Launches the installed app if there is one. Otherwise it opens its store page through a
        // market: URI, and if starting that activity throws, it falls back to openMarket.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(
                "com.solvilix.words");
        if (intent != null) {
            activity.startActivity(intent);
        } else {
            try {
                Uri uri = Uri.parse("market://details?id=com.solvilix.words");
                Intent ask = new Intent(Intent.ACTION_VIEW, uri);
                activity.startActivity(ask);
            } catch (Exception e) {
                openMarket("com.solvilix.words");
            }
        }
    }

    private void openMarket(String appId) {
        // A blank id does nothing. Otherwise the app list is fetched and handed to AppRateCallback
        // together with the id.
        if (!StringUtils.isBlank(appId)) {
            getApi().getApps(activity,
                    new AppRateCallback(this, App.class, appId));
        }
    }

    final void openUrl(String url) {
        try {
            // The url goes through UrlUtils.resolve with ApiModel.BASE_URL before parsing. Any
            // exception while building or starting the intent is swallowed, so a link that fails
            // to open does nothing.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(UrlUtils.resolve(url, ApiModel.BASE_URL)));
            activity.startActivity(browserIntent);
        } catch (Exception ignored) {

        }
    }

    public boolean isSearchVisible() {
        return layout.isSearchVisible();
    }

    public boolean isCollinsVisible() {
        return layout.isCollinsVisible();
    }

    public void showEmpty() {
        layout.setMode(35);
    }

    /**
     * Shows the loading indicator while a search runs. SearchResponseHandler calls hideLoading on
     * both success and error.
     */
    private void clearView() {
        if (view != null) {
            view.showIndicator();
        }
    }

    final void hideLoading() {
        if (view != null) {
            view.hideIndicator();
        }
    }

    private ApiModel getApi() {
        return activity.createModel();
    }

}
