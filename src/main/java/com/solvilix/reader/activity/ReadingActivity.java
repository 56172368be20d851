/*
 * Base reading screen that subclasses extend with their own layout, book identity and article
 * handling. onCreate inflates the subclass layout into a shared frame and wires the bottom bar,
 * font-size menu, chapter list, more popup and purchase prompt, then asks the inherited client for
 * the chapter list. showControls and hideControls switch between a fullscreen reading state and a
 * controls state by starting slide animations whose listener classes finish the visibility
 * changes. Purchase state lives in the purchased field and is refreshed by BookStatusChangeEvent
 * posts arriving on the event bus. Pause, font, filter and retry actions reach subclasses through
 * empty protected hooks.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.sync.SearchController;
import com.solvilix.community.view.PopupMenu;
import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.adapter.BookArticleMenuAdapter;
import com.solvilix.reader.event.BookStatusChangeEvent;
import com.solvilix.reader.event.StartReadingEvent;
import com.solvilix.reader.fragment.BookPurchaseFragment;
import com.solvilix.reader.model.BookArticle;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.util.ImagePathResolver;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every bottom-bar, font-size and lock-view tap wired in
 * onCreate; the helper listener classes in this package reach back into its package-private fields
 * such as articleAdapter, purchaseDialog, purchased and buyCartView.
 */
public abstract class ReadingActivity extends ThemedReaderActivity implements View.OnClickListener {

    /**
     * Request code for starting WordFilterActivity; onActivityResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_CODE_WORD_FILTER = 17;

    /**
     * Full-screen tap catcher, visible only while controls are shown; a tap on it hides them
     * again.
     */
    private View lockView;
    /**
     * Dimming layer shown with the chapter panel and hidden by hideControls.
     */
    View maskView;
    private View wordSizeMenu;
    private TextView wordsFilterView;
    private TextView pauseView;
    private TextView nightModeView;
    private RelativeLayout fontSizeBig;
    private RelativeLayout fontSizeNormal;
    private RelativeLayout fontSizeSmall;

    /**
     * Loaded once in loadAnimations and reused. The hide and bottom-bar animations get a fresh
     * listener just before each start, replacing the previous one.
     */
    private Animation leftToRightAnim;
    private Animation rightToLeftAnim;
    private Animation bottomShowAnim;
    private Animation bottomHideAnim;

    private Animation toolbarShowAnim;
    private Animation toolbarHideAnim;

    /**
     * These three stay null until onCreateOptionsMenu runs, so every use checks for null first.
     */
    private MenuItem listenAllMenuItem;
    private MenuItem moreMenuItem;           // 更多(购买/书籍详情)
    private MenuItem searchMenuItem;

    Toolbar toolbar;
    View statusBarMask;
    private SearchController searchPopup;
    private PopupMenu morePopup;

    private ListView menuList;

    /**
     * Purchase entry of morePopup; MoreMenuItemClickListener matches it by identity, and it is
     * hidden once the book counts as purchased.
     */
    View buyCartView;
    android.support.v7.app.AlertDialog purchaseDialog;
    BookArticleMenuAdapter articleAdapter;

    private IndicatorWrapper indicatorWrapper;
    IndicatorWrapper bookMenuIndicator;
    LinearLayout bookMenuContainer;
    LinearLayout bottomContainer;

    /**
     * Records whether showControls or hideControls ran last; onBackPressed uses it to decide
     * whether back closes the controls or leaves the screen.
     */
    private boolean controlsShown = false;

    /**
     * Seeded from isPurchased in onCreate and updated by status events; while true,
     * ChapterItemClickListener lets any chapter open.
     */
    boolean purchased = false;

    /**
     * Starts empty; each status event hands it to articleAdapter again.
     */
    List<BookArticle> articles = new ArrayList<BookArticle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_base);
        // Registered for the activity's whole life and unregistered in onDestroy, so status and
        // start-reading events reach the onEventMainThread handlers only while the screen exists.
        EventBusHelper.register(this);

        LinearLayout container = (LinearLayout) findViewById(R.id.article_container);
        // The subclass layout is attached inside the article container.
        LayoutInflater.from(this).inflate(getLayoutId(), container, true);
        indicatorWrapper = (IndicatorWrapper) findViewById(R.id.indicator_wrapper);
        bookMenuIndicator = (IndicatorWrapper) findViewById(R.id.book_menu_indicator);
        bookMenuContainer = (LinearLayout) findViewById(R.id.container_book_menu);
        bottomContainer = (LinearLayout) findViewById(R.id.container_bottom);
        menuList = (ListView) findViewById(R.id.menu_list);
        wordSizeMenu = findViewById(R.id.word_size_menu);
        lockView = findViewById(R.id.lock_view);
        maskView = findViewById(R.id.mask_view);
        wordsFilterView = (TextView) findViewById(R.id.words_filter);
        pauseView = (TextView) findViewById(R.id.pause);
        nightModeView = (TextView) findViewById(R.id.night_mode);
        toolbar = getToolbar();

        lockView.setOnClickListener(this);
        nightModeView.setOnClickListener(this);
        wordsFilterView.setOnClickListener(this);
        pauseView.setOnClickListener(this);
        findViewById(R.id.words_size).setOnClickListener(this);
        findViewById(R.id.book_menu).setOnClickListener(this);

        fontSizeBig = (RelativeLayout) findViewById(R.id.big);
        fontSizeNormal = (RelativeLayout) findViewById(R.id.normal);
        fontSizeSmall = (RelativeLayout) findViewById(R.id.small);
        fontSizeBig.setOnClickListener(this);
        fontSizeNormal.setOnClickListener(this);
        fontSizeSmall.setOnClickListener(this);

        // Preselects the font row that matches the stored level: 3 marks big, 2 normal and 1
        // small, and any other level leaves all three unselected.
        int textSizeLevel = TextSettings.getInstance().getTextSizeLevel();
        fontSizeBig.setSelected(textSizeLevel == 3);
        fontSizeNormal.setSelected(textSizeLevel == 2);
        fontSizeSmall.setSelected(textSizeLevel == 1);

        updateNightModeText();

        // Created before initWindowInsets, which copies the toolbar margins into it.
        searchPopup = new SearchController(this);
        articleAdapter = new BookArticleMenuAdapter(this);
        menuList.setAdapter(articleAdapter);
        menuList.setOnItemClickListener(new ChapterItemClickListener(this));
        indicatorWrapper.setOnHandleFailureListener(new IndicatorRetryHandler(this));

        // Must be read before initPopupMenu, which hides the buy item for a book already
        // purchased.
        purchased = isPurchased();
        setTitle(getBookTitle());
        // Hides the support action bar, if there is one, so the screen starts without it.
        notifyPresenterShown();
        initPopupMenu();
        loadAnimations();
        initWindowInsets();
        loadArticles();
        initPurchaseDialog();
    }

    /**
     * Layout resource that onCreate inflates into the article container.
     */
    public abstract int getLayoutId();

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

    public abstract String getBookTitle();

    public abstract long getBookId();

    public abstract int getBookPrice();

    /**
     * Id of the open article. Chapter taps compare against it so the open chapter is not reopened,
     * and status events pass it to the adapter.
     */
    public abstract long getArticleId();

    /**
     * Hook for the bottom bar's pause button; it does nothing unless overridden.
     */
    protected void onPauseReading()
    {
    }

    public abstract void onBookReady();

    public abstract void onArticleReady();

    public abstract boolean isPurchased();

    /**
     * Called by ChapterItemClickListener only for a readable chapter whose id differs from
     * getArticleId.
     */
    public abstract void openArticle(long articleId, boolean isFinished);

    /**
     * Hook for a retry tap on the main indicator; empty by default.
     */
    protected void onRetry()
    {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_intensive, menu);
        // References are kept so that theming and setListenAllVisible can reach these items later.
        listenAllMenuItem = menu.findItem(R.id.listen_all);
        searchMenuItem = menu.findItem(R.id.search);
        moreMenuItem = menu.findItem(R.id.more);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Stays true for every item handled here; only unknown items return the superclass answer.
        boolean result = true;

        // Home runs home() unless an expanded search is open; in that case the later home branch
        // clears the search instead.
        if (item.getItemId() == android.R.id.home && (searchPopup == null || !searchPopup.isExpanded())) {
            home();
        }
        else if (item.getItemId() == R.id.more) {
            showMoreMenu();
        }
        else if (item.getItemId() == R.id.search) {
            if (searchPopup != null) {
                // Anchors the search controller on the toolbar view of the search item.
                searchPopup.attachView(findViewById(R.id.search));
            }
        }
        else if (item.getItemId() == android.R.id.home) {
            if (searchPopup != null && searchPopup.isExpanded()) {
                searchPopup.clear();
            }
            else {
                finish();
            }
        }
        else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    private void initPurchaseDialog()
    {
        // Built once and reused. ChapterItemClickListener shows it for locked chapters, and its
        // positive button opens the purchase fragment; the negative button has no listener, so it
        // only dismisses.
        purchaseDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setMessage("\n阅读该章节请先购买本书完整版\n")
                .setPositiveButton("购买", new PurchaseDialogClickListener(this))
                .setNegativeButton("取消", null)
                .create();
    }

    private void initWindowInsets()
    {
        // The window is made fullscreen and laid out under the system bars just below, so the
        // toolbar is pushed down by the status bar height; the search popup gets the same margins
        // so it lines up with the toolbar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) toolbar.getLayoutParams();
        params.topMargin = ImagePathResolver.getStatusBarHeight(this);
        toolbar.setLayoutParams(params);
        searchPopup.setMargins(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        //get navigation bar available status
        if (hasSoftNavigationBar(getWindowManager())) {
            // With a soft navigation bar, the window turns translucent there, and the indicator
            // keeps its left padding on three sides but takes the bar height at the bottom. For
            // example, left padding 16 and a 96 px bar give padding (16, 16, 16, 96).
            int padding = indicatorWrapper.getPaddingLeft();
            int navBarHeight = ImagePathResolver.getNavigationBarHeight(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            indicatorWrapper.setPadding(padding, padding, padding, navBarHeight);
            addNavBarMask();
        }

        // A black strip as tall as the status bar, pinned to the top and hidden until showControls
        // reveals it, gives the status bar area a solid background in controls mode.
        statusBarMask = new View(this);
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(-1, ImagePathResolver.getStatusBarHeight(this));
        maskParams.gravity = Gravity.TOP;
        statusBarMask.setLayoutParams(maskParams);
        statusBarMask.setBackgroundColor(0xff000000);
        statusBarMask.setVisibility(View.GONE);

        // Added directly to the decor view so it overlays the whole window, content included.
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(statusBarMask);
    }

    private void initPopupMenu()
    {
        morePopup = new PopupMenu(this);
        // MoreMenuItemClickListener tells the two items apart by the view references returned
        // here.
        buyCartView = morePopup.addImageTextItem(R.drawable.icon_buy_cart, "购买");
        View bookDetailItem = morePopup.addImageTextItem(R.drawable.icon_book_detail, "书籍详情");

        // if current book is purchased, hide buy_card_item
        if (purchased) {
            buyCartView.setVisibility(View.GONE);
        }

        morePopup.setItemClickListener(new MoreMenuItemClickListener(this, bookDetailItem));
    }

    private void loadAnimations()
    {
        leftToRightAnim = AnimationUtils.loadAnimation(this, R.anim.translate_from_left_to_right);
        rightToLeftAnim = AnimationUtils.loadAnimation(this, R.anim.translate_from_right_to_left);
        bottomShowAnim = AnimationUtils.loadAnimation(this, R.anim.translate_from_bottom_to_top);
        bottomHideAnim = AnimationUtils.loadAnimation(this, R.anim.translate_from_top_to_bottom);
        toolbarShowAnim = AnimationUtils.loadAnimation(this, R.anim.translate_toolbar_from_bottom_to_top);
        toolbarHideAnim = AnimationUtils.loadAnimation(this, R.anim.translate_toolbar_from_top_to_bottom);
    }

    private void updateNightModeText()
    {
        // The label names the mode a tap would switch to: in day mode it reads night mode, and the
        // reverse.
        if (ThemeUtils.isDayMode2(this)) {
            nightModeView.setText("夜间模式");
        }
        else {
            nightModeView.setText("日间模式");
        }
    }

    private void toggleNightMode()
    {
        // The stored flag flips first, because applyNightTheme and applyBackgroundColors then read
        // every color and drawable through ThemeUtils for the new mode.
        boolean dayMode = ThemeUtils.isDayMode2(this);
        ThemeUtils.setDayMode2(this, !dayMode);

        applyNightTheme();
        applyBackgroundColors();

        articleAdapter.setHighlighted(true);
        // Only rows currently attached to the ListView are restyled here, after
        // setHighlighted(true); rows created later come from the adapter.
        for (int i = 0; i < menuList.getChildCount(); ++i) {
            View child = menuList.getChildAt(i);
            articleAdapter.applyHighlight(child);
        }
    }

    private void applyNightTheme()
    {
        // Each color and icon is looked up through ThemeUtils for the current mode, so this must
        // run after the mode flag has changed.
        int toolbarBg = ThemeUtils.getColor(this, R.color.base_action_bar_bg);
        int toolbarText = ThemeUtils.getColor(this, R.color.base_ab_primary_text_color);
        toolbar.setBackgroundColor(toolbarBg);
        toolbar.setTitleTextColor(toolbarText);

        Drawable icon = ThemeUtils.getDrawable(this, R.drawable.base_icon_back);
        toolbar.setNavigationIcon(icon);

        // 设置更多icon按钮
        if (moreMenuItem != null) {
            icon = ThemeUtils.getDrawable(this, R.drawable.biz_icon_more);
            moreMenuItem.setIcon(icon);
        }

        // 设置搜索icon按钮
        if (searchMenuItem != null) {
            icon = ThemeUtils.getDrawable(this, R.drawable.biz_icon_search);
            searchMenuItem.setIcon(icon);
        }

        if (listenAllMenuItem != null) {
            icon = ThemeUtils.getDrawable(this, R.drawable.icon_headset);
            listenAllMenuItem.setIcon(icon);
        }

        // 重置更多菜单的底色
        if (morePopup != null) {
            // The popup container and each child get themed backgrounds, and children that are
            // TextViews also get the primary text color.
            ViewGroup container = morePopup.getContainer();
            container.setBackgroundDrawable(ThemeUtils.getDrawable(this, R.drawable.biz_bg_ab_popup));
            for (int i = 0; i < container.getChildCount(); ++i) {
                View child = container.getChildAt(i);
                child.setBackgroundDrawable(ThemeUtils.getDrawable(this, R.drawable.base_selector_click));
                if (child instanceof TextView) {
                    int textColor = ThemeUtils.getColor(this, R.color.base_content_primary_color);
                    ((TextView) child).setTextColor(textColor);
                }
            }
        }

        // Any expanded search is collapsed after the restyling.
        if (searchPopup != null) {
            searchPopup.collapse();
        }
    }

    protected void applyBackgroundColors()
    {
        // Protected so subclasses can extend it. It restyles the mask, bottom bar, chapter panel
        // and font-size menu for the current mode and refreshes the night-mode label.
        int maskColor = ThemeUtils.getColor(this, R.color.reader_mask_bg);
        maskView.setBackgroundColor(maskColor);

        findViewById(R.id.bottom_line)
                .setBackgroundColor(ThemeUtils.getColor(this, R.color.base_line_secondary_color));

        // set bottom container background color and text
        bottomContainer.setBackgroundColor(ThemeUtils.getColor(this, R.color.base_common_secondary_bg));
        updateNightModeText();
        int resId = R.drawable.icon_bottom_moon;
        nightModeView.setCompoundDrawablesWithIntrinsicBounds(
                null, ThemeUtils.getDrawable(this, resId), null, null);

        bookMenuContainer.setBackgroundColor(ThemeUtils.getColor(this, R.color.base_common_secondary_bg));
        findViewById(R.id.booke_menu_line)
                .setBackgroundColor(ThemeUtils.getColor(this, R.color.base_line_secondary_color));

        wordSizeMenu.setBackgroundColor(ThemeUtils.getColor(this, R.color.base_common_secondary_bg));
        ((TextView) findViewById(R.id.word_size_big_text))
                .setTextColor(ThemeUtils.getColor(this, R.color.base_content_primary_color));
        ((TextView) findViewById(R.id.word_size_normal_text))
                .setTextColor(ThemeUtils.getColor(this, R.color.base_content_primary_color));
        ((TextView) findViewById(R.id.word_size_small_text))
                .setTextColor(ThemeUtils.getColor(this, R.color.base_content_primary_color));

        findViewById(R.id.big)
                .setBackgroundDrawable(ThemeUtils.getDrawable(this, R.drawable.selector_click_bg));
        findViewById(R.id.normal)
                .setBackgroundDrawable(ThemeUtils.getDrawable(this, R.drawable.selector_click_bg));
        findViewById(R.id.small)
                .setBackgroundDrawable(ThemeUtils.getDrawable(this, R.drawable.selector_click_bg));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only word-filter results count: 200 applies the filter, 300 clears it, 400 applies and
        // then clears it, and any other code, including a cancelled result, does nothing.
        if (requestCode == REQUEST_CODE_WORD_FILTER) {
            if (resultCode == 200) {
                onFilterApplied();
            }
            else if (resultCode == 300) {
                onFilterCleared();
            }
            else if (resultCode == 400) {
                onFilterApplied();
                onFilterCleared();
            }
        }
    }

    /**
     * Receives 3, 2 or 1 from the big, normal or small font row just before the controls close;
     * empty unless overridden.
     */
    protected void onFontSizeChanged(int level)
    {
    }

    protected void onFilterApplied()
    {
    }

    protected void onFilterCleared()
    {
    }

    private void addNavBarMask()
    {
        // A black strip as tall as the navigation bar, pinned to the bottom of the decor view,
        // covers the translucent navigation area set up in initWindowInsets. It is a local view,
        // so nothing here hides or removes it later.
        View navBarMask = new View(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, ImagePathResolver.getNavigationBarHeight(this));
        params.gravity = Gravity.BOTTOM;
        navBarMask.setLayoutParams(params);
        navBarMask.setBackgroundColor(0xff000000);

        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        decorView.addView(navBarMask);
    }

    private void showMoreMenu()
    {
        if (morePopup != null) {
            // Anchored at the top right of the decor view and offset down by the status bar
            // height, the same amount initWindowInsets moved the toolbar.
            morePopup.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.TOP, 0,
                    ImagePathResolver.getStatusBarHeight(this));
        }
    }

    private void notifyPresenterHidden()
    {
        // Shows the support action bar when one exists; both toolbar animation starters call it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    private void notifyPresenterShown()
    {
        // Hides the support action bar when one exists; onCreate calls it once.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showControls()
    {
        // Enters the controls state: the lock view starts catching taps, the black status strip
        // appears, the toolbar and bottom-bar animations start, and clearing the fullscreen flag
        // brings the status bar back.
        controlsShown = true;
        lockView.setVisibility(View.VISIBLE);
        statusBarMask.setVisibility(View.VISIBLE);
        hideToolbar();
        showBottomBar();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void hideControls()
    {
        // Leaves the controls state and closes the chapter panel, mask and font-size menu at once.
        controlsShown = false;
        lockView.setVisibility(View.GONE);
        showToolbar();
        hideBottomBar();
        // Cancels any panel slide still running before the panel is set to GONE.
        bookMenuContainer.clearAnimation();
        bookMenuContainer.setVisibility(View.GONE);
        maskView.setVisibility(View.GONE);
        wordSizeMenu.setVisibility(View.GONE);
    }

    public boolean isControlsShown()
    {
        return controlsShown;
    }

    /**
     * Called as the bottom bar starts to slide in; the bar is shown for the whole slide.
     */
    void showMenuViews()
    {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called as the bottom bar starts to slide out; it stays shown until the slide ends.
     */
    void showBarViews()
    {
        bottomContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Called once the toolbar has slid away and the window is fullscreen again: the status bar
     * strip that showControls put up goes too.
     */
    void onFullscreenEntered()
    {
        statusBarMask.setVisibility(View.GONE);
    }

    public void showLoading()
    {
        // The null check makes showLoading, showError and showContent do nothing if called before
        // onCreate has found the indicator.
        if (indicatorWrapper != null) {
            indicatorWrapper.showLoading();
        }
    }

    public void showError()
    {
        if (indicatorWrapper != null) {
            indicatorWrapper.showError();
        }
    }

    public void showContent()
    {
        if (indicatorWrapper != null) {
            indicatorWrapper.showContent();
        }
    }

    private void showBookMenu()
    {
        // Mask and panel become visible before the slide-in starts, so the animation is drawn.
        maskView.setVisibility(View.VISIBLE);
        bookMenuContainer.setVisibility(View.VISIBLE);
        bookMenuContainer.startAnimation(leftToRightAnim);
    }

    private void hideBookMenu()
    {
        // The panel is kept visible while the slide-out runs; the listener is attached before the
        // start so it receives this run's events.
        rightToLeftAnim.setAnimationListener(new HideViewsAnimationListener(this));
        bookMenuContainer.startAnimation(rightToLeftAnim);
        bookMenuContainer.setVisibility(View.VISIBLE);
    }

    private void showBottomBar()
    {
        // The bar is made visible as the slide-in starts; ShowMenuAnimationListener receives the
        // animation's events.
        bottomShowAnim.setAnimationListener(new ShowMenuAnimationListener(this));
        bottomContainer.startAnimation(bottomShowAnim);
        bottomContainer.setVisibility(View.VISIBLE);
    }

    private void hideBottomBar()
    {
        // The bar stays visible as the slide-out starts; ShowBarAnimationListener receives the
        // animation's events.
        bottomHideAnim.setAnimationListener(new ShowBarAnimationListener(this));
        bottomContainer.startAnimation(bottomHideAnim);
        bottomContainer.setVisibility(View.VISIBLE);
    }

    private void hideToolbar()
    {
        // Unlike toolbarShowAnim, this animation gets no listener here.
        toolbar.startAnimation(toolbarHideAnim);
        notifyPresenterHidden();
    }

    private void showToolbar()
    {
        // FullscreenAnimationListener is attached before the start so it gets this run's events.
        toolbarShowAnim.setAnimationListener(new FullscreenAnimationListener(this));
        toolbar.startAnimation(toolbarShowAnim);
        notifyPresenterHidden();
    }

    @Override
    public void onClick(View v)
    {
        // Dispatches by view id. Each font row clears the other two, selects itself, reports its
        // level (big 3, normal 2, small 1) and then closes the controls.
        if (v.getId() == R.id.book_menu) {
            toggleBookMenu();
        }
        else if (v.getId() == R.id.pause) {
            onPauseReading();
        }
        else if (v.getId() == R.id.night_mode) {
            toggleNightMode();
        }
        else if (v.getId() == R.id.words_filter) {
            Intent intent = new Intent(this, WordFilterActivity.class);
            // The filter screen's answer comes back through onActivityResult under
            // REQUEST_CODE_WORD_FILTER.
            startActivityForResult(intent, REQUEST_CODE_WORD_FILTER);
        }
        else if (v.getId() == R.id.words_size) {
            toggleWordSizeMenu();
        }
        else if (v.getId() == R.id.lock_view) {
            hideControls();
        }
        else if (v.getId() == R.id.big) {
            fontSizeSmall.setSelected(false);
            fontSizeNormal.setSelected(false);
            v.setSelected(true);
            onFontSizeChanged(3);
            hideControls();
        }
        else if (v.getId() == R.id.normal) {
            fontSizeSmall.setSelected(false);
            fontSizeBig.setSelected(false);
            v.setSelected(true);
            onFontSizeChanged(2);
            hideControls();
        }
        else if (v.getId() == R.id.small) {
            fontSizeBig.setSelected(false);
            fontSizeNormal.setSelected(false);
            v.setSelected(true);
            onFontSizeChanged(1);
            hideControls();
        }
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an expanded search, then closes visible controls, and only otherwise
        // leaves through home().
        if (searchPopup != null && searchPopup.isExpanded()) {
            searchPopup.clear();
        }
        else if (isControlsShown()) {
            hideControls();
        }
        else {
            home();
        }
    }

    private void toggleBookMenu()
    {
        // Any visibility other than GONE or VISIBLE, such as INVISIBLE, leaves the panel
        // untouched.
        if (bookMenuContainer.getVisibility() == View.GONE) {
            showBookMenu();
        }
        else if (bookMenuContainer.getVisibility() == View.VISIBLE) {
            hideBookMenu();
        }
    }

    private void toggleWordSizeMenu()
    {
        // Unlike the chapter panel, any state other than GONE counts as open, and the menu is
        // hidden.
        if (wordSizeMenu.getVisibility() == View.GONE) {
            wordSizeMenu.setVisibility(View.VISIBLE);
        }
        else {
            wordSizeMenu.setVisibility(View.GONE);
        }
    }

    private void loadArticles()
    {
        // The menu indicator shows loading until the callback answers. The cast requires the
        // inherited client to implement ReadingApi.
        bookMenuIndicator.showLoading();
        ((ReadingApi) client).getBookArticles(
                this, getBookId(), new ArticleListCallback(this, BookArticle.class));
    }

    protected void setWordsFilterVisible(boolean visible)
    {
        // Lets a subclass show or drop the filter button; GONE also removes it from the bottom
        // bar's layout.
        if (visible) {
            wordsFilterView.setVisibility(View.VISIBLE);
        }
        else {
            wordsFilterView.setVisibility(View.GONE);
        }
    }

    protected void setPauseVisible(boolean visible)
    {
        if (visible) {
            pauseView.setVisibility(View.VISIBLE);
        }
        else {
            pauseView.setVisibility(View.GONE);
        }
    }

    final void showChapterDialog()
    {
        // Any fragment already tagged "dialog" is removed in the same transaction, so repeated
        // calls do not stack purchase fragments; the transaction also joins the back stack.
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            transaction.remove(prev);
        }
        transaction.addToBackStack((String) null);
        BookPurchaseFragment purchaseFragment = BookPurchaseFragment.newInstance(getBookId(), getBookTitle(),
                getBookPrice());
        // After a purchase, the listener posts a status event that onEventMainThread below turns
        // into the purchased state.
        purchaseFragment.setListener(new BookStatusDialogListener(this));
        purchaseFragment.show(transaction, "dialog");
    }

    public void onEventMainThread(BookStatusChangeEvent event)
    {
        // A purchase event reloads the chapter list into the adapter with true as its last
        // argument, hides the buy item and sets purchased; a trial event reloads it with false and
        // clears purchased. Any other status changes nothing.
        if (event.isPurchase()) {
            articleAdapter.setArticles(articles, getArticleId(), true);
            buyCartView.setVisibility(View.GONE);
            purchased = true;
        }
        else if (event.isTrial()) {
            articleAdapter.setArticles(articles, this.getArticleId(), false);
            purchased = false;
        }
    }

    public void onEventMainThread(StartReadingEvent event)
    {
        // Any StartReadingEvent closes this screen.
        finish();
    }

    protected void setListenAllVisible(boolean visible)
    {
        // Does nothing until the options menu has been created.
        if (listenAllMenuItem != null) {
            listenAllMenuItem.setVisible(visible);
        }
    }

    /**
     * 判断是否可以显示虚拟按键
     */
    private static boolean hasNavigationBar(Context context)
    {
        // Starts from the platform's config_showNavigationBar resource, then lets the
        // qemu.hw.mainkeys system property override it: "1" sets false and "0" sets true. If the
        // reflective lookup throws, the resource answer stands.
        boolean has = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            has = resources.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                has = false;
            }
            else if ("0".equals(navBarOverride)) {
                has = true;
            }
        }
        catch (Exception e) {

        }
        return has;
    }

    public boolean hasSoftNavigationBar(WindowManager windowManager)
    {
        // On API 17 and later, a bar is assumed when the real display is larger than the usable
        // area in either dimension; for example, a real height of 1920 and a usable height of 1794
        // give true. Older devices count as having soft keys only when they have neither a
        // permanent menu key nor a back key.
        boolean hasSoftwareKeys = true;
        //4.2以上
        if (Build.VERSION.SDK_INT >= 17) {
            Display d = windowManager.getDefaultDisplay();
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;
            hasSoftwareKeys = ((realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0);
        }
        else {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(this);
            //判断是否有menukey
            boolean hasMenuKey = viewConfiguration.hasPermanentMenuKey();
            //判断是否有backkey
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);

            hasSoftwareKeys = !hasMenuKey && !hasBackKey;
        }
        return hasSoftwareKeys;
    }
}
