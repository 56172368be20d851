/*
 * Shows one article of a book as pages in a ViewPager, with learned words, words being learned,
 * word groups and a finish button placed after the text. onCreate fills a pool of page views and
 * starts the article request and three word-list requests together, so their callbacks can arrive
 * in any order. measurePages measures the pool against the pager's inner size, then paginates once
 * an article is set and installs the adapter. The adapter computes pageCount, and obtainPageView
 * hands out pooled views, putting the shared finish layout on the last position. A reading timer
 * and a saved page index per article track progress across stops and resumes.
 */
package com.solvilix.reader.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.action.panel.ActionPanelPresenter;
import com.solvilix.reader.action.panel.ActionPanelSearchLayout;
import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleContent;
import com.solvilix.reader.model.ArticleReviewInfo;
import com.solvilix.reader.model.ContentParser;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.render.TextLayout;
import com.solvilix.reader.util.ReaderPrefs;
import com.solvilix.reader.util.RemainTimer;
import com.solvilix.reader.util.RenderOptions;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.reader.view.ArticlePagesView;
import com.thunderenglishstudio.thunderreader.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.xmlpull.v1.XmlPullParserException;

public class ExtensiveReadingActivity extends ReadingActivity {

    /**
     * Intent extra keys: createIntent writes them and the getters below read them back, falling
     * back to -1, 0 or false when an extra is absent.
     */
    private static final String EXTRA_ARTICLE_ID = "article_id";
    private static final String EXTRA_BOOK_ID = "book_id";
    private static final String EXTRA_BOOK_NAME = "book_name";
    private static final String EXTRA_IS_PURCHASE = "is_purchase";
    private static final String EXTRA_BOOK_PRICE = "book_price";

    /**
     * Preference key prefix with the article id appended, so article 42 saves under "read_page42",
     * giving one saved page per article.
     */
    private static final String EXTRA_READ_PAGE = "read_page";

    private LinearLayout containerLayout;
    private LinearLayout headerLayout;
    private TextView articleNameView;
    TextView pageNumberView;
    ViewPager viewPager;
    private ArticlePagerAdapter pagerAdapter;

    /**
     * 一篇文章被分割的页面
     */
    List<ArticlePagesView> pageViews = new ArrayList<>();

    /**
     * 文章
     */
    Article article;

    /**
     * 被点亮过的单词
     */
    List<Match> learnedWords;

    /**
     * 正在点亮的单词
     */
    List<Match> unlearnedWords;

    /**
     * 词组列表
     */
    List<WordGroup> wordGroups;

    /**
     * pager页面
     */
    List<TextLayout> pages;

    /**
     * Inflated once and moved between page views; a view can have only one parent, so
     * obtainPageView detaches it before adding it elsewhere.
     */
    private View finishLayout;
    private Button finishButton;

    ActionPanelPresenter actionPanel;

    /**
     * 是否有音频
     */
    private boolean hasAudio = false;

    /**
     * Filled by showArticleContent from the response and null before it arrives; used for the
     * full-text intent and the review info.
     */
    private String bookTitle;
    private String coverUrl;

    /**
     * 阅读计时器
     */
    private RemainTimer readingTimer;

    /**
     * 完成阅读所需的秒数
     */
    int requiredSeconds;

    /**
     * 页面高度
     */
    private int pageHeight;

    /**
     * 文章是否已读完
     */
    private boolean finished;

    /**
     * 分页
     */
    int pageCount;

    /**
     * pager是否准备好了
     */
    boolean pagerReady;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        containerLayout = (LinearLayout) findViewById(R.id.container);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        articleNameView = (TextView) findViewById(R.id.article_name);
        pageNumberView = (TextView) findViewById(R.id.page);
        // Pre-built pool for obtainPageView; with an offscreen limit of 1, usually no more than
        // three pages are attached, and the pool grows only when every pooled view is already in
        // the container.
        for (int i = 0; i < 5; i++) {
            pageViews.add(createPageView());
        }
        // Inflated with no parent, so it has no layout params until obtainPageView gives it some.
        finishLayout = LayoutInflater.from(this).inflate(R.layout.layout_btn_finish, null);
        finishButton = (Button) finishLayout.findViewById(R.id.btn_finish);

        headerLayout.setOnClickListener(this);
        finishLayout.setOnClickListener(this);
        finishButton.setOnClickListener(this);

        ActionPanelSearchLayout searchLayout = (ActionPanelSearchLayout) findViewById(R.id.action_panel_search_layout);
        searchLayout.setOnPanelChangeListener(panelListener);
        actionPanel = new ActionPanelPresenter(this, searchLayout);

        pagerAdapter = new ArticlePagerAdapter();
        viewPager.setOffscreenPageLimit(1);
        viewPager.setOnPageChangeListener(pageListener);
        // Measuring has to wait for layout, since measurePages reads the pager's measured size and
        // padding.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                new PagerLayoutListener(this));

        // The timer is keyed by the article id, so each article keeps its own timer state.
        readingTimer = new RemainTimer(this, String.valueOf(getArticleId()));

        // This screen has no pause button. The loading indicator is up before any content request
        // is sent.
        setPauseVisible(false);
        // 初始化分页
        showLoading();
        // Article and word-list requests are sent together; obtainPageView checks each list for
        // null because any reply may come after pages are built.
        loadArticle(getArticleId());
        loadAllData();
    }

    /**
     * Field initializers run before onCreate, so both listeners exist when onCreate registers
     * them.
     */
    private ViewPager.OnPageChangeListener pageListener = new ExtensiveReadingPageChangeListener(this);

    private ActionPanelSearchLayout.ActionPanelListener panelListener = new PanelChangeListener(this);

    @Override
    protected void onStop() {
        super.onStop();
        //当前activity 处于stop状态。计时停止
        readingTimer.pause();

        //保存当前阅读页
        if (viewPager != null) {
            // The index saved here is what getSavedPage returns when measurePages next restores
            // the position.
            saveReadPage(viewPager.getCurrentItem());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        readingTimer.resume();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open search panel and only leaves the screen when no search is
        // shown.
        if (actionPanel != null && actionPanel.isSearchVisible()) {
            actionPanel.showEmpty();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // hasAudio is false until showArticleContent sets it, and that method updates the item's
        // visibility again itself.
        setListenAllVisible(hasAudio);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag;
        if (item.getItemId() == R.id.listen_all) {
            // bookTitle is null if the article content has not arrived yet.
            startActivity(new Intent(FullTextActivity.createIntent(this,
                    getArticleId(), bookTitle)));
            flag = true;
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void loadArticle(long id) {
        ((ReadingApi) client).getArticle(this, id, new ArticleContentCallback(this, ArticleContent.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_extensive_reading;
    }

    @Override
    public String getBookTitle() {
        return getIntent().getStringExtra(EXTRA_BOOK_NAME);
    }

    @Override
    public long getBookId() {
        return getIntent().getLongExtra(EXTRA_BOOK_ID, -1);
    }

    @Override
    public int getBookPrice() {
        return getIntent().getIntExtra(EXTRA_BOOK_PRICE, 0);
    }

    @Override
    public long getArticleId() {
        return getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);
    }

    @Override
    public boolean isPurchased() {
        return getIntent().getBooleanExtra(EXTRA_IS_PURCHASE, false);
    }

    @Override
    public void onBookReady() {
    }

    @Override
    public void onArticleReady() {
    }

    @Override
    public void openArticle(long articleId, boolean isPurchased) {
        finish();
        // Replaces this screen with a new one for the chosen article, carrying over the book
        // extras and the purchase flag read from this intent.
        startActivity(ExtensiveReadingActivity.createIntent(this, getBookTitle(), getBookId(), getBookPrice(), articleId, isPurchased()));
    }

    public static Intent createIntent(
            Context context,
            String bookname,
            long bookId,
            int bookPrice,
            long articleId,
            boolean isPurchase) {
        Intent intent = new Intent(context, ExtensiveReadingActivity.class);
        intent.putExtra(EXTRA_BOOK_NAME, bookname);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_BOOK_PRICE, bookPrice);
        intent.putExtra(EXTRA_ARTICLE_ID, articleId);
        intent.putExtra(EXTRA_IS_PURCHASE, isPurchase);
        return intent;
    }

    Article parseArticle(String data) {
        ContentParser parser = new ContentParser();
        Article article = null;
        // On XmlPullParserException or IOException only a stack trace is printed and null is
        // returned, so callers must accept a null article.
        try {
            article = parser.parse(data);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return article;
    }

    /**
     * 按 ViewPager 的可用尺寸测量页面，文章已加载时设置适配器
     */
    final void measurePages() {
        // Inner size of the pager, the area each page view fills; used as EXACTLY specs so every
        // page has the same size.
        int width = viewPager.getMeasuredWidth()
                - viewPager.getPaddingLeft()
                - viewPager.getPaddingRight();
        int height = viewPager.getMeasuredHeight()
                - viewPager.getPaddingBottom()
                - viewPager.getPaddingTop();

        for (ArticlePagesView pageView : pageViews) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            pageView.measure(widthMeasureSpec, heightMeasureSpec);
            // Each pool view gets the same specs, so pageHeight ends as that common height, which
            // getCount compares against.
            pageHeight = pageView.getMeasuredHeight();
        }

        // Without an article only the measuring is done; pagination needs both a measured pager
        // and an article.
        if (article == null) {
            return;
        }
        // Paginates through the first pool view and takes its page list; every other view only
        // displays pages from this shared list.
        pageViews.get(0).setArticle(article);
        pages = pageViews.get(0).pages;
        // Setting the adapter makes the pager query getCount, which also updates pageCount before
        // the label below reads it.
        viewPager.setAdapter(pagerAdapter);
        pagerReady = true;

        readingTimer.start();

        // The saved index is 0-based: a saved 3 with 10 pages shows the fourth page and "4/10".
        viewPager.setCurrentItem(getSavedPage());
        pageNumberView.setText(
                (getSavedPage() + 1) + "/" + pageCount);
    }

    void showArticleContent(ArticleContent ac) {
        coverUrl = ac.bookCoverUrl;
        bookTitle = ac.titleCn;
        finished = ac.isFinished;
        articleNameView.setText(bookTitle);
        // A finished article's button opens the review; otherwise it tries to complete reading.
        if (finished) {
            finishButton.setText("查看读后感");
        } else {
            finishButton.setText("完成阅读");
        }
        // Any positive audio length counts as having audio.
        hasAudio = ac.audioLength > 0;
        setListenAllVisible(hasAudio);
    }

    /**
     * Returns the first pooled view not yet in the container, filled for this position; the pool
     * grows when all are attached, and every view gets the current word lists before it is
     * returned.
     */
    private ArticlePagesView obtainPageView(ViewGroup container, int position) {
        ArticlePagesView view = null;
        for (ArticlePagesView pagesView : pageViews) {
            boolean attached = false;
            // A linear scan of the container's children decides whether this pooled view is
            // already in use.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (pagesView == container.getChildAt(i)) {
                    attached = true;
                }
            }
            if (!attached) {
                view = pagesView;
                container.addView(view);

                // Before pagination the view is attached blank.
                if (pages == null || pages.isEmpty()) {
                    break;
                }

                // The last position also hosts the finish layout, with weight 1 so it fills the
                // space left under the text.
                if (position == pageCount - 1) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1f;
                    // When getCount added an extra page, this position has no text: with 6 pages
                    // and pageCount 7, position 6 is emptied and shows only the button.
                    if (pageCount > pages.size()) {
                        // 新增一条由 button 组成的新页面
                        view.removeAllViews();
                    } else {
                        view.setPage(position, pages.get(position));
                    }
                    // The finish layout may still sit in the view that held the last page before,
                    // so it is detached first.
                    ViewGroup parent = ((ViewGroup) finishLayout.getParent());
                    if (parent != null) {
                        parent.removeView(finishLayout);
                    }
                    view.addView(finishLayout, params);
                } else {
                    view.setPage(position, pages.get(position));
                }

                break;
            }
        }

        // Pool exhausted: a new view is built, filled the same way, kept in the pool for later
        // reuse and attached.
        if (view == null) {
            view = createPageView();

            if (pages != null && !pages.isEmpty()) {
                if (position == pageCount - 1) {
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    params.weight = 1f;
                    // Text is set only when the last position is a real page; on the extra page
                    // the view holds just the button.
                    if (pageCount == pages.size()) {
                        view.setPage(position, pages.get(position));
                    }
                    finishLayout.setLayoutParams(params);
                    ViewGroup parent = ((ViewGroup) finishLayout.getParent());
                    if (parent != null) {
                        parent.removeView(finishLayout);
                    }
                    view.addView(finishLayout);
                } else {
                    view.setPage(position, pages.get(position));
                }
            }
            pageViews.add(view);
            container.addView(view);
        }

        // Word lists are applied on every instantiate so pages created after a late reply still
        // get them; the render options decide whether each kind is shown.
        if (learnedWords != null) {
            view.setLearnedWords(learnedWords);
            view.setPageFocusable(RenderOptions.isLearnedRendered(this));
        }

        if (unlearnedWords != null) {
            view.setUnLearnedWords(unlearnedWords);
            view.setPageHighlighted(RenderOptions.isUnlearnedRendered(this));
        }

        if (wordGroups != null) {
            view.setWordGroupList(wordGroups);
        }

        return view;
    }

    private ArticlePagesView createPageView() {
        ArticlePagesView pageView = new ArticlePagesView(this);
        // Each page view's listeners hold this activity, which reacts to taps, word searches and
        // focus changes.
        pageView.setOnNothingChangeListener(new NothingChangeListener(this));
        pageView.setOnSearchWordListener(new SearchWordListener(this));
        pageView.setOnFocusChangeListener(new ExtensiveReadingFocusListener(this));
        return pageView;
    }

    public class ArticlePagerAdapter extends android.support.v4.view.PagerAdapter {
        // 页数：最后一页放不下完成按钮时多加一页
        @Override
        public int getCount() {
            // Zero pages until measurePages or onFontSizeChanged has set pages.
            if (pages == null) {
                return 0;
            }

            TextLayout lastPage = pages.get(pages.size() - 1);
            // Space the finish button needs: a fixed dimension plus the finish layout's vertical
            // padding.
            int nh = (int) getResources().getDimension(R.dimen.height20)
                    + finishLayout.getPaddingTop()
                    + finishLayout.getPaddingBottom();

            // If the button fits below the last page it shares that page; else a page is added,
            // e.g. 6 pages with 900 + 120 against a pageHeight of 1000 give pageCount 7. The
            // result is also stored in pageCount for obtainPageView and the page label.
            if (lastPage.getPageWidth() + nh <= pageHeight) {
                pageCount = pages.size();
            } else {
                pageCount = pages.size() + 1;
            }
            return pageCount;
        }

        // 视图是否对应该页对象
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so identity decides the match.
            return object != null && view == object;
        }

        // 创建指定位置的页面视图
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return obtainPageView(container, position);
        }

        // 移除页面视图
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and can be handed out again by
            // obtainPageView.
            container.removeView((View) object);
        }
    }

    /**
     * Three independent requests whose callbacks fill the word fields.
     */
    private void loadAllData() {
        loadLearnedWords();
        loadUnlearnedWords();
        loadWordGroups();
    }

    private void loadLearnedWords() {
        ((ReadingApi) client).getVocabularyAll(this, getArticleId(), new LearnedWordsCallback(this, Match.class));
    }

    private void loadUnlearnedWords() {
        ((ReadingApi) client).getVocabularyUnlearned(this, getArticleId(), new UnlearnedWordsCallback(this, Match.class));

    }

    private void loadWordGroups() {
        ((ReadingApi) client).getArticleAnnotation(this, getArticleId(), new WordGroupCallback(this, WordGroup.class));
    }

    private void finishReading() {
        // The timer is paused before its value is read, so time stops while the hint or request is
        // pending.
        readingTimer.pause();
        long timeRemaining = readingTimer.getRemainingTime();
        // The timer value is compared in milliseconds: with requiredSeconds 150 anything under
        // 150000 shows a hint of 2 minutes 30 seconds.
        if (timeRemaining < requiredSeconds * 1000) {
            // 阅读未达标
            final long time = requiredSeconds / 60;
            long second = requiredSeconds % 60;
            int theme;
            if (ThemeUtils.isDayMode(this)) {
                theme = R.style.SolvilixReader_Apptheme_Dialog_Day;
            } else {
                theme = R.style.SolvilixReader_Apptheme_Dialog_Night;
            }
            new android.support.v7.app.AlertDialog.Builder(this, theme)
                    .setMessage(getString(R.string.text_keep_reading_hint, time, second))
                    .setPositiveButton("我知道了", null)
                    .show();
            // show() does not block, so the timer resumes at once and reading continues to count.
            readingTimer.resume();
        } else {
            // Enough time read: the timer value is sent in whole seconds, and SaveProgressCallback
            // handles the reply.
            showProgress();
            ((ReadingApi) client).finishArticle(
                    this, getArticleId(), "", timeRemaining / 1000, new SaveProgressCallback(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == finishButton) {
            onFinishButtonClicked();
        } else if (v == finishLayout || v == headerLayout) {
            // Taps on the header or finish area toggle the controls only when no search is open;
            // either way the search is closed and the selection cleared.
            if (!actionPanel.isSearchVisible()) {
                // 只有点亮面板不可见的时候
                // 允许切换显示
                toggleActionPanel();
            }
            actionPanel.showEmpty();
            clearSelection();
        }
    }

    private void onFinishButtonClicked() {
        if (finished) {
            startActivity(ArticleReviewActivity.newIntent(this, createReviewInfo()));
        } else {
            finishReading();
        }
    }

    final void toggleActionPanel() {
        if (isControlsShown()) {
            hideControls();
        } else {
            showControls();
        }
    }

    @Override
    protected void applyBackgroundColors() {
        // Recolors the fixed views for the current theme, then refreshes the action panel and
        // invalidates page children so text redraws in the new colors.
        super.applyBackgroundColors();

        int textPrimaryColor = ThemeUtils.getColor(this, R.color.base_content_primary_color);
        int bgColor = ThemeUtils.getColor(this, R.color.base_common_primary_bg);
        int viewLineColor = ThemeUtils.getColor(this, R.color.base_line_secondary_color);
        int finishBorderColor = ThemeUtils.getColor(this, R.color.base_green);
        int finishTextColor = ThemeUtils.getColor(this, R.color.base_btn_text_color);

        findViewById(R.id.line).setBackgroundColor(viewLineColor);
        containerLayout.setBackgroundColor(bgColor);
        articleNameView.setTextColor(textPrimaryColor);
        pageNumberView.setTextColor(textPrimaryColor);
        finishButton.setBackgroundColor(finishBorderColor);
        finishButton.setTextColor(finishTextColor);

        actionPanel.retry();

        for (ArticlePagesView pageView : pageViews) {
            for (int i = 0; i < pageView.getChildCount(); i++) {
                View child = pageView.getChildAt(i);
                child.invalidate();
            }
        }
    }

    @Override
    protected void onFontSizeChanged(int fontSizeLevel) {
        super.onFontSizeChanged(fontSizeLevel);

        // Repagination changes which page holds a given sentence, so the first sentence of the
        // current page is captured before the size changes.
        showLoading();
        String sentId = getCurrentPageWord();

        // The new size must be set before setArticle, since pagination is redone from the article
        // with it.
        TextSettings.getInstance().setTextSizeLevel(fontSizeLevel);
        pageViews.get(0).setArticle(article);
        pages = pageViews.get(0).pages;

        // Falls back to page 0 when the sentence is not found; e.g. a sentence that was on page 2
        // may now be on page 4, shown as "5/N".
        int index = findPageIndex(sentId);
        // Setting the adapter again recomputes pageCount before the label uses it.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(index);
        pageNumberView.setText((index + 1) + "/" + pageCount);
        pagerReady = true;
        showContent();
    }

    @Override
    protected void onFilterApplied() {
        super.onFilterApplied();
        // Applies the current render options to every pooled view, attached or not.
        for (ArticlePagesView pageView : pageViews) {
            pageView.setPageHighlighted(RenderOptions.isUnlearnedRendered(this));
            pageView.setPageFocusable(RenderOptions.isLearnedRendered(this));
        }
        hideControls();
    }

    @Override
    protected void onFilterCleared() {
        super.onFilterCleared();
        // Reloads both word lists; their callbacks supply the fresh data.
        loadUnlearnedWords();
        loadLearnedWords();
        hideControls();
    }

    public void highlightWord(String word) {
        if (actionPanel != null) {
            actionPanel.search(word);
        }
    }

    /**
     * Built from intent extras and the title and cover set by showArticleContent, which are null
     * if that has not run.
     */
    final ArticleReviewInfo createReviewInfo() {
        ArticleReviewInfo info = new ArticleReviewInfo();
        info.articleId = getArticleId();
        info.bookId = getBookId();
        info.title = bookTitle;
        info.imgUrl = coverUrl;
        return info;
    }

    private void saveReadPage(int pageIndex) {
        ReaderPrefs.putInt(this, EXTRA_READ_PAGE + getArticleId(), pageIndex);
    }

    private int getSavedPage() {
        // Returns 0 when nothing was saved, so an article opens on its first page.
        return ReaderPrefs.getInt3(this, EXTRA_READ_PAGE + getArticleId(), 0);
    }

    private String getCurrentPageWord() {
        // The current item can be the extra button page, whose index equals pages.size(); clamping
        // maps, e.g., item 6 of 6 pages to 5.
        int position = Math.min(viewPager.getCurrentItem(), pages.size() - 1);
        // Only the first layout of the page is searched, and the first text element's sentence id
        // found is returned.
        PageLayout layout = pages.get(position).pages.get(0);
        if (!layout.lines.isEmpty()) {
            for (LayoutLine line : layout.lines) {
                if (!line.spans.isEmpty()) {
                    for (LayoutElement element : line.spans) {
                        if (element instanceof TextElement) {
                            return ((TextElement) element).getSentId();
                        }
                    }
                }
            }
        }
        // No text element on that layout gives an empty id.
        return "";
    }

    /**
     * Returns the index of the first page containing an element with this sentence id, scanning
     * pages in order, or 0 if none matches.
     */
    private int findPageIndex(String sentId) {
        int index = 0;
        for (int i = 0; i < pages.size(); i++) {
            for (PageLayout page : pages.get(i).pages) {
                for (LayoutLine line : page.lines) {
                    for (LayoutElement span : line.spans) {
                        if (span instanceof TextElement) {
                            String elementId = ((TextElement) span).getSentId();
                            if (StringUtils.equals(elementId, sentId)) {
                                // 找到了
                                index = i;
                                return index;
                            }
                        }
                    }
                }
            }
        }
        return index;
    }

    final void clearSelection() {
        // Focus is cleared on every pooled view, attached or not, then each text element in all
        // pages is reset.
        for (ArticlePagesView pavesView : pageViews) {
            pavesView.clearFocus();
            pavesView.invalidate();
        }

        // 文章尚未分页时没有可清除的选中状态
        if (pages == null) {
            // Before pagination there are no elements to reset.
            return;
        }
        for (TextLayout textLayout : pages) {
            List<LayoutElement> spans = textLayout.spans;
            for (LayoutElement span : spans) {
                if (span instanceof TextElement) {
                    ((TextElement) span).reset();
                }
            }
        }
    }
}
