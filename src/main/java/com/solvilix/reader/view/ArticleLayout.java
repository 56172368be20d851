/*
 * Lays out an Article's paragraphs as PageLayout blocks grouped into TextLayout objects. onMeasure
 * records the content size inside the padding and runs a pending setArticle. setArticle only lays
 * out once contentWidth is nonzero. In scroll mode, paragraphs are collected into groups that
 * close at 30 lines or 3 paragraphs, and each group is shown as a ReaderTextView child. In page
 * mode, lines are split by pixel height into TextLayout pages kept in pages, and no views are
 * created. Word lists and highlight flags are pushed to the ReaderTextView children present at the
 * time, and the empty protected methods are hooks for subclasses.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.Match;
import com.solvilix.reader.model.RichPara;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.render.ColorSentencePage;
import com.solvilix.reader.render.HighlightPageLayout;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.ScaledTextElement;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.render.TextLayout;
import com.solvilix.community.AppContext;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * {@link LinearLayout}, 多个 {@link ReaderTextView}.
 * 负责对 {@link ReaderTextView} 的逐个 layout.
 */
public class ArticleLayout extends LinearLayout {

    /**
     * 标记位是，用于控制 layout 完整度. 未 layout 完毕前为 false
     */
    private boolean laidOut = false;

    /**
     * 内容区域总宽度
     */
    private float contentWidth;

    /**
     * 内容区域总高度, 除去 Padding
     */
    private float contentHeight;

    /**
     * 此 ArticleLayout 绑定的 Article 对象.
     */
    private Article article;

    /**
     * 当前在排的虚拟页
     */
    private TextLayout currentPage;

    /**
     * 已经排好的页
     */
    public List<TextLayout> pages = new ArrayList<TextLayout>();

    // ================= 与单词相关的属性 ===================

    /**
     * 用户已经学过的单词列表
     */
    private List<String> learnedWords;

    /**
     * 用户未学的单词
     */
    private List<String> unlearnedWords;

    /**
     * 此文章中的单词
     */
    private List<WordGroup> wordGroups;

    /**
     * 提供监听 dispatchDraw 方法结束的事件
     */
    private OnDrawFinishedListener drawFinishedListener;

    /**
     * 提供监听 onMeasure 方法结束的事件
     */
    private OnMeasureFinishedListener measureFinishedListener;
    /**
     * Pixels used on the page being filled in page mode. 0 marks a fresh page, which accepts its
     * first line whatever its height. setArticle and every page break reset it to 0.
     */
    private float usedHeight = 0;
    /**
     * Copied into each ReaderTextView when createPageView builds it, so a change only reaches
     * views created afterwards.
     */
    private boolean searchEnabled = false; // default is disabled
    /**
     * Read only when setArticle lays out, so setArticleMode must be called before the article is
     * bound or measured to change the result.
     */
    private int articleMode = MODE_SCROLL;
    /**
     * Default mode: paragraphs are shown as stacked ReaderTextView children.
     */
    public static final int MODE_SCROLL = 1;
    /**
     * Page mode: lines are split into TextLayout pages collected in pages, and no child views are
     * added.
     */
    public static final int MODE_PAGE = 2;


    public ArticleLayout(final Context context) {
        super(context);
        init();
    }

    public ArticleLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 构造相关的属性
     */
    protected void init() {
        laidOut = false;
        learnedWords = new ArrayList<String>();
        unlearnedWords = new ArrayList<String>();
        wordGroups = new ArrayList<WordGroup>();
        // One TextLayout is kept across layouts; setArticle clears its lists instead of replacing
        // it.
        currentPage = new TextLayout();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // The content size excludes padding. For example, 1080 px wide with 32 px padding on each
        // side gives 1016.
        contentWidth  = widthSize  - this.getPaddingLeft() - this.getPaddingRight();
        contentHeight = heightSize - this.getPaddingTop()  - this.getPaddingBottom();

        if (article != null) {
            // A setArticle call made before the first measure only stored the article, so the
            // deferred layout runs here. laidOut keeps later measure passes from rebuilding the
            // views.
            if (laidOut == false) {
                setArticle(article);
            }
        }

        // Called after the layout, so children added by setArticle are measured in this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnMeasureFinishedListener(OnMeasureFinishedListener listener) {
        measureFinishedListener = listener;
    }

    public interface OnMeasureFinishedListener {
        void onMeasureFinished();
    }

    /**
     * 绘制完子视图后通知监听器.
     *
     * @param canvas
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // Children are drawn first, so the listener runs after the whole frame, including every
        // ReaderTextView, has been drawn.
        super.dispatchDraw(canvas);
        if (drawFinishedListener != null) {
            drawFinishedListener.onDrawFinished();
        }
    }

    /**
     * 绑定 Article, 并且进行内部 Layout.
     * 但会根据本身的状态, 决定是否有必要进行 Layout, 或者延后进行.
     */
    public void setArticle( final Article article ) {

        // Stored even when layout is deferred, so onMeasure can retry with it.
        this.article = article;

        // 只有在控件完成了 onMeasure 过程, 之后才能 layout
        if (contentWidth != 0) {
            // Views and every layout counter are cleared so that a repeat call rebuilds from
            // scratch instead of appending to the previous article.
            this.removeAllViews();
            onBeforeLayout();

            pages.clear();
            currentPage.pages.clear();
            currentPage.pageHeight = 0;
            currentPage.overflowPages.clear();
            currentPage.spans.clear();
            usedHeight = 0;

            if (articleMode == MODE_SCROLL) {
                buildArticleViews(article);
            } else {
                paginateArticle(article);
            }

            laidOut = true;

            // The measure listener fires here, after layout. This happens whether setArticle was
            // reached from onMeasure or called directly once the view had been measured.
            if (measureFinishedListener != null) {
                measureFinishedListener.onMeasureFinished();
            }

            onLayoutFinished();
        }
    }

    private ReaderTextView createPageView() {
        // Sums computeHeight over every paragraph in the group and hands the total to setPageWidth
        // before the view is built.
        int pageHeight = 0;
        for (PageLayout layout: currentPage.pages) {
            pageHeight += layout.computeHeight();
        }
        currentPage.setPageWidth(pageHeight);

        // The view receives currentPage itself. This is why addParagraphToPage then replaces
        // currentPage with a new TextLayout rather than clearing it.
        ReaderTextView pageView = new ReaderTextView(
                getContext(),
                currentPage
        );
        pageView.setEnableSearchText(searchEnabled);
        // The bridges route span and paragraph reset callbacks from the view back to
        // resetElementStyle and onParagraphReset.
        pageView.setOnSpanResetListener(new SpanResetBridge(this));
        pageView.setOnParagraphResetListener(new ParagraphResetBridge(this));
        onPageViewCreated(pageView);

        return pageView;
    }

    private void paginateArticle(Article article) {
        // Each paragraph may close one or more full pages in placeParagraph; whatever is left in
        // currentPage is handled below.
        for(RichPara para: article.getParas()){
            layoutParagraph(para);
        }

        // pageHeight counts lines, so a last page with no lines is not added. The last page is
        // given the summed computeHeight, while full pages get contentHeight in placeParagraph.
        if(currentPage.pageHeight != 0){
            int pageHeight = 0;
            for (PageLayout layout: currentPage.pages) {
                pageHeight += layout.computeHeight();
            }
            currentPage.setPageWidth(pageHeight);
            pages.add(currentPage);
        }
    }

    private void buildArticleViews(Article article) {
        for(RichPara para: article.getParas()){
            addParagraphToPage(para);
        }

        // After the loop, currentPage holds the paragraphs not yet shown. It is empty, and
        // skipped, when the last paragraph triggered a flush.
        if(currentPage.pageHeight != 0){
            this.addView(createPageView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void layoutParagraph(RichPara para) {
        // Font size and spacing are read from TextSettings for each paragraph, using the values
        // current during this layout.
        final float textSize = TextSettings.getInstance().getFontSize();
        final float paragraphSpacing = TextSettings.getInstance().getColumnWidth();

        // Page mode always uses the plain PageLayout and ignores the isClickable and isCanChangeBg
        // flags that addParagraphToPage honours. Its events go to a PageEventForwarder.
        final PageLayout pageLayout = new PageLayout(
                (int)contentWidth,
                (int)paragraphSpacing);

        // 绑定监听器
        pageLayout.setTitle(para.getID());
        pageLayout.setListener(new PageEventForwarder(this));
        pageLayout.layoutParagraph(para, textSize, paragraphSpacing, (int)contentHeight);
        // Moves the laid-out lines onto pages, splitting the paragraph where the remaining height
        // runs out.
        placeParagraph(para.getID(), pageLayout, paragraphSpacing);
    }

    /**
     * Places as many lines as fit in contentHeight minus usedHeight. The rest move into a new
     * PageLayout with the same id, on a fresh TextLayout, and are placed by a recursive call.
     * Example: with contentHeight 1000, usedHeight 900 and lines of 60 px, the first line brings
     * usedHeight to 960. The second would reach 1020, so index 1 is the cut, and lines from 1
     * onwards go to the next page.
     */
    private void placeParagraph(String paragraphId, PageLayout pageLayout,
                                float paragraphSpacing)
    {
        int index;
        // The height of each fitting line is added as it is checked, so usedHeight already
        // includes those lines when the loop breaks.
        for (index = 0; index < pageLayout.lines.size(); ++index) {
            LayoutLine line = pageLayout.lines.get(index);
            // A fresh page always takes at least one line, so an oversized line cannot recurse forever.
            if (usedHeight + line.getHeight() <= contentHeight || usedHeight == 0) {
                usedHeight += line.getHeight();
            } else {
                break;
            }
        }
        // all lines fit into the current page
        if (index >= pageLayout.lines.size()) {
            // -1 marks that the whole paragraph fits.
            index = -1;
        }

        if (index == -1) {
            currentPage.pages.add(pageLayout);
            currentPage.pageHeight += pageLayout.lines.size();
            // The spacing after the paragraph is added without checking the limit. usedHeight can
            // therefore exceed contentHeight, and the next paragraph then breaks before its first
            // line.
            usedHeight += paragraphSpacing;
        } else {
            // cut the rest part of paragraph and put it in next page
            List<LayoutLine> restLines = new ArrayList<LayoutLine>();
            // The tail is copied first and removed afterwards, so the removals do not disturb the
            // indices of the copy loop.
            for (int j = index; j < pageLayout.lines.size(); ++j) {
                restLines.add(pageLayout.lines.get(j));
            }
            for (LayoutLine line: restLines) {
                pageLayout.lines.remove(line);
            }

            // When even the first line did not fit, the original layout is left empty and is not
            // added to the page.
            if (!pageLayout.lines.isEmpty()) {
                currentPage.pages.add(pageLayout);
                currentPage.pageHeight += pageLayout.lines.size();
            }

            // reset used height for the next page
            usedHeight = 0;
            // A full page records contentHeight through setPageWidth rather than the summed
            // paragraph heights.
            currentPage.setPageWidth((int)contentHeight);
            pages.add(currentPage);

            // The overflow layout is not laid out again. It takes the existing line objects, the
            // spacing and the same paragraph id, and setListener is not called on it.
            PageLayout overflowPageLayout = new PageLayout(
                    (int)contentWidth,
                    (int)paragraphSpacing);
            overflowPageLayout.paragraphSpacing = paragraphSpacing;
            overflowPageLayout.setTitle(paragraphId);
            overflowPageLayout.lines.addAll(restLines);

            // The recursion goes one level deeper for each further page the paragraph spans.
            currentPage = new TextLayout();
            placeParagraph(paragraphId, overflowPageLayout, paragraphSpacing);
        }
    }

    /**
     * 加入一个段落, 每一段 Paragraph 算作一个 PageLayout.
     *
     * @param para
     */
    private void addParagraphToPage(RichPara para) {
        // Scroll mode: each paragraph is laid out in full and added to the current group, with no
        // height limit.
        final float textSize = TextSettings.getInstance().getFontSize();
        final float paragraphSpacing = TextSettings.getInstance().getColumnWidth();

        final PageLayout pageLayout;

        // When both flags are set, isClickable takes precedence over isCanChangeBg.
        if (para.isClickable) {
            pageLayout = new ColorSentencePage(
                    (int)contentWidth,
                    (int)paragraphSpacing);
        } else if (para.isCanChangeBg) {
            pageLayout = new HighlightPageLayout(
                    (int)contentWidth,
                    (int)paragraphSpacing);
        } else {
            pageLayout = new PageLayout(
                    (int)contentWidth,
                    (int)paragraphSpacing);
        }

        // 绑定监听器
        pageLayout.setTitle(para.getID());
        pageLayout.setListener(new PageEventBridge(this));
        pageLayout.layoutParagraph(para, textSize, paragraphSpacing, (int)contentHeight);
        currentPage.pages.add(pageLayout);
        onParagraphAdded(pageLayout);
        // pageHeight counts lines here too, not pixels.
        currentPage.pageHeight += pageLayout.lines.size();

        // 行数达到30行
        // 或者 段落数量达到3段时，创建一个视图并开始新的TextLayout
        if (currentPage.pageHeight >= 30 || currentPage.pages.size() >= 3){
            this.addView(createPageView(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A new TextLayout is created instead of clearing the old one, because the view just
            // added was given the old one.
            currentPage = new TextLayout();
        }
    }


    // =================== 属性设置 =======================
    /**
     * 设置是否允许查词, 创建 ReaderTextView 时设置给它.
     *
     * @param searchEnabled
     */
    public void setEnableSearchText( final boolean searchEnabled ) {
        this.searchEnabled = searchEnabled;
    }

    /**
     * 设置学过的单词, 将用绿色标记
     *
     * @param matches
     */
    public void setLearnedWords( List<Match> matches ) {
        // Flattens every variant of each Match into one list, then passes that same list to each
        // ReaderTextView child. Views built later are not updated from here.
        learnedWords.clear();
        for (Match m: matches) {
            learnedWords.addAll( m.variants );
        }

        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ReaderTextView) {
                ((ReaderTextView)child).setGreenWords( learnedWords );
            }
        }
    }

    /**
     * 设置未学的单词, 将用红色标记
     *
     * @param matches
     */
    public void setUnLearnedWords( List<Match> matches ) {
        // Same flow as setLearnedWords, for the red list.
        unlearnedWords.clear();
        for (Match m: matches) {
            unlearnedWords.addAll( m.variants );
        }

        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ReaderTextView) {
                ((ReaderTextView)child).setRedWords( unlearnedWords );
            }
        }
    }

    /**
     * 传递所有的单词(即词组列表)
     *
     * @param wordGroups
     */
    public void setWordGroupList( List<WordGroup> wordGroups ) {
        this.wordGroups.clear();
        // The field keeps a copy, but the children receive the caller's list object.
        this.wordGroups.addAll(wordGroups);

        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ReaderTextView) {
                ((ReaderTextView)child).setWordGroupList( wordGroups );
            }
        }
    }

    /**
     * 高亮好词（绿色）
     *
     */
    public void setPlaybackEnabled(final boolean enabled) {
        // Forwards the flag as highlightGreenWords to each existing ReaderTextView child.
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ReaderTextView) {
                ((ReaderTextView)child).highlightGreenWords(enabled);
            }
        }
    }

    /**
     * 高亮(红色）
     *
     */
    public void setPlaybackPaused( final boolean paused ) {
        // Forwards the flag as highlightRedWords to each existing ReaderTextView child.
        for (int i=0; i<getChildCount(); ++i) {
            View child = getChildAt(i);
            if (child instanceof ReaderTextView) {
                ((ReaderTextView)child).highlightRedWords( paused );
            }
        }
    }

    public void setArticleMode(final int mode) {
        // Does not trigger a relayout; the mode takes effect at the next setArticle layout.
        articleMode = mode;
    }

    // ============== 将子类要实现的监听器抽象出来 =======================

    /**
     * 在 dispatchDraw 结束后回调.
     */
    public interface OnDrawFinishedListener {
        void onDrawFinished();
    }

    public void setOnDrawFinishedListener(final OnDrawFinishedListener listener) {
        drawFinishedListener = listener;
    }

    protected void onElementAdded( LayoutElement element ) {
    }
    protected void onLineAdded( LayoutLine line ) {
    }

    protected void onPagesLaidOut( List<PageLayout> pages ) {
    }

    /**
     * 在整个文章进行布局之前, 对一些预备工作的额外处理.
     */
    protected void onBeforeLayout() {
    }

    /**
     * 在整个文章进行布局完毕之后, 对已经布局完毕的各元素进行额外处理的方法.
     */
    protected void onLayoutFinished() {
    }

    /**
     * 页面视图创建后调用
     *
     */
    protected void onPageViewCreated( ReaderTextView view ) {
    }

    /**
     * Called in scroll mode after each paragraph is laid out and added, before the group size
     * check.
     */
    protected void onParagraphAdded(PageLayout pageLayout) {
    }

    /**
     * SpanResetListener
     *
     * @param elem
     */
    protected void resetElementStyle(TextElement elem) {
        // Compares class names, so only elements whose class is exactly TextElement lose their
        // highlight. Subclasses such as ScaledTextElement are left as they are. Reached through
        // SpanResetBridge.
        if ( StringUtils.equals( elem.getClass().getName(), TextElement.class.getName() ) ) {
            elem.setHighlighted(false);
        }
    }

    /**
     * Reached through ParagraphResetBridge from each ReaderTextView created by createPageView.
     */
    protected void onParagraphReset(PageLayout paragraph) {
    }

    protected void styleElements( List<LayoutElement> elements ) {
        for (LayoutElement element: elements) {
            // This is an exact class-name match: only TextElement and ScaledTextElement instances
            // get the green highlight and white text, and other element types are skipped.
            if (StringUtils.equals( element.getClass().getName(), TextElement.class.getName() ) ||
                    StringUtils.equals(element.getClass().getName(), ScaledTextElement.class.getName()) ) {
                TextElement textElem = (TextElement) element;
                int green = ThemeUtils.getColor(AppContext.getContext(), R.color.base_green);
                textElem.setHighlightColor(  green );
                textElem.setTextColor( Color.WHITE );
            }
        }

    }
}
