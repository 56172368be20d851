/*
 * Custom ViewGroup that draws the pages of a TextLayout stacked top to bottom, holds one ImageView
 * child per image span, and turns taps into selections. A touch-down finds what lies under the
 * finger: a whole ColorSentencePage, a blank, or a text span widened to its underlined run or its
 * annotated word. A touch-up commits these pending picks into the layout's spans and overflowPages
 * lists, which hold the committed highlight state, and reports them to the SelectionListener and,
 * when search is enabled, to the SearchWordListener. Red and green word lists control underline
 * colour through highlightWords. The clear methods reset committed items and tell the reset
 * listeners about them.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solvilix.reader.model.ClickableText;
import com.solvilix.reader.model.SearchInfo;
import com.solvilix.reader.model.Text;
import com.solvilix.reader.model.WordGroup;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.render.ColorSentencePage;
import com.solvilix.reader.render.ImageSpan;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.render.TextLayout;
import com.solvilix.reader.util.TextSettings;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class ReaderTextView extends ViewGroup {
    /**
     * Besides allowing search callbacks, this flag decides whether tapping text selects anything
     * at all; see selectAtPoint.
     */
    private boolean searchEnabled = false;
    /**
     * Annotation data keyed by sentence id; selectAnnotation uses it to widen a tap to every span
     * of an annotated word.
     */
    private List<WordGroup> wordGroups = new ArrayList();
    /**
     * Holds the last list passed to setRedWords, so the next call can take the red underline off
     * those words before the list is replaced.
     */
    private List<String> redWords = new ArrayList();
    private List<String> greenWords = new ArrayList();
    /**
     * Pending picks from the latest touch-down; onTouchEvent moves them into the layout's
     * committed lists on touch-up.
     */
    private List<LayoutElement> selectedSpans = new ArrayList();
    private List<PageLayout> selectedParagraphs = new ArrayList();
    /**
     * Reset to an empty string on each touch-down; set by a text tap to an annotation key or to a
     * clickable word.
     */
    private String selectedWord;
    private ParagraphResetListener paragraphResetListener;
    private SpanResetListener spanResetListener;
    private SelectionListener selectionListener;
    private SearchWordListener searchWordListener;
    /**
     * The context-only and AttributeSet constructors leave this null, so setPageData must run
     * before the view is measured, laid out or drawn.
     */
    private TextLayout pageData;

    public static interface SearchWordListener {
        void onSearchWord(SearchInfo searchInfo);
    }

    public static interface SelectionListener {
        void onSelectionEnded(ReaderTextView view);

        void onSpansChanged(ReaderTextView view, List<LayoutElement> list);

        void onParagraphsChanged(ReaderTextView view, List<PageLayout> list);
    }

    public static interface ParagraphResetListener {
        void onParagraphReset(PageLayout layout);
    }

    public static interface SpanResetListener {
        void onSpanReset(TextElement textElement);
    }

    public ReaderTextView(Context context) {
        super(context);
    }

    public ReaderTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ReaderTextView(Context context, TextLayout textLayout) {
        this(context);
        this.pageData = textLayout;
        addImageViews();
        // A ViewGroup skips onDraw by default; clearing this flag lets the pages be painted.
        setWillNotDraw(false);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // The measured height comes from the layout's getPageWidth value; the incoming width spec
        // is passed through unchanged as the width.
        setMeasuredDimension(i, this.pageData.getPageWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Running top edge. With page heights of 300 and 200, the first page is drawn from 0 to
        // 300 and the second from 300 to 500.
        int i = 0;
        for (PageLayout draw : this.pageData.pages) {
            draw.draw(canvas, i, 0, i + draw.computeHeight(), draw.getWidth());
            i += draw.computeHeight();
        }
    }

    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        // Running y offset for image children. It grows by each line's height and by each page's
        // paragraphSpacing, unlike onDraw and selectAtPoint, which add only computeHeight.
        int i5 = 0;
        for (PageLayout pageLayout : this.pageData.pages) {
            for (LayoutLine layoutLine : pageLayout.lines) {
                for (LayoutElement layoutElement : layoutLine.spans) {
                    if (layoutElement instanceof ImageSpan) {
                        ImageView view = ((ImageSpan) layoutElement).getView();
                        // The first image on the page is pushed down by one font size
                        int fontSize = i5 == 0 ? (int) (((float) i5) + TextSettings.getInstance().getFontSize()) : i5;
                        // Each image is placed at the running offset. Its bottom is the offset
                        // plus the span's lineHeight, capped at getPageWidth minus three font
                        // sizes. With font size 16, an offset of 0, a lineHeight of 200 and a page
                        // value of 1000, the top becomes 16 and the bottom min(216, 952) = 216.
                        view.layout(getPaddingLeft(), fontSize, getPaddingLeft() + layoutElement.width, (int) Math.min((float) (layoutElement.lineHeight + fontSize), ((float) this.pageData.getPageWidth()) - (TextSettings.getInstance().getFontSize() * 3.0f)));
                    }
                }
                i5 += layoutLine.getHeight();
            }
            // Spacing is added once after all the lines of a page, before the next page starts.
            i5 = (int) (((float) i5) + pageLayout.paragraphSpacing);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Only actions 0 (ACTION_DOWN) and 1 (ACTION_UP) are handled; moves and cancels fall
        // through to default.
        int action = MotionEventCompat.getActionMasked(motionEvent);
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (action) {
            case 0:
                selectAtPoint(x, y);
                break;
            case 1:
                // If the tap picked nothing, the listener is told the selection ended. Otherwise
                // the previously committed highlights are cleared first, so only the new selection
                // stays committed.
                if (this.selectedParagraphs.isEmpty() && this.selectedSpans.isEmpty()) {
                    if (this.selectionListener != null) {
                        this.selectionListener.onSelectionEnded(this);
                    }
                } else {
                    clearSelection();
                }
                if (!this.selectedSpans.isEmpty()) {
                    // Text spans are marked highlighted before they are committed; blank spans are
                    // committed unchanged. The listener receives the whole committed list, not
                    // just this tap's spans.
                    for (LayoutElement layoutElement : this.selectedSpans) {
                        if (layoutElement instanceof TextElement) {
                            ((TextElement) layoutElement).setHighlighted(true);
                        }
                    }
                    this.pageData.spans.addAll(this.selectedSpans);
                    this.selectedSpans.clear();
                    if (this.selectionListener != null) {
                        this.selectionListener.onSpansChanged(this, this.pageData.spans);
                    }
                    invalidate();
                }
                if (!this.selectedParagraphs.isEmpty()) {
                    // Paragraph picks go into overflowPages, which serves as the committed
                    // paragraph list.
                    this.pageData.overflowPages.addAll(this.selectedParagraphs);
                    this.selectedParagraphs.clear();
                    if (this.selectionListener != null) {
                        this.selectionListener.onParagraphsChanged(this, this.pageData.overflowPages);
                    }
                    invalidate();
                }
                // A search fires only when search is enabled, a word was captured on touch-down
                // and a listener is set.
                if (this.searchEnabled && StringUtils.isNotEmpty(this.selectedWord) && this.searchWordListener != null) {
                    SearchInfo searchInfo = new SearchInfo();
                    searchInfo.setWord(this.selectedWord);
                    this.searchWordListener.onSearchWord(searchInfo);
                    break;
                }
            default:
                break;
        }
        // Every event is consumed, so this view keeps receiving the rest of the gesture.
        return true;
    }

    public void setEnableSearchText(boolean z) {
        this.searchEnabled = z;
    }

    /**
     * Hit-tests a point against pages, then lines, then spans, using running top and left offsets,
     * and fills the pending selection. The first hit on a paragraph, blank or text span ends the
     * search within its line.
     */
    private void selectAtPoint(float x, float y) {
        this.selectedWord = "";
        this.selectedParagraphs.clear();
        this.selectedSpans.clear();
        int pageTop = 0;
        for (int pageIndex = 0; pageIndex < this.pageData.pages.size(); pageIndex++) {
            PageLayout pageLayout = this.pageData.pages.get(pageIndex);
            // The y band of a ColorSentencePage leaves out its trailing spacing. A page at top 0
            // with height 300 and spacing 20 accepts y from 0 to 280, and a hit there selects the
            // whole page and stops the scan.
            if (((int) y) >= pageTop && ((int) y) <= (pageLayout.computeHeight() + pageTop) - pageLayout.paragraphSpacing && pageLayout instanceof ColorSentencePage) {
                this.selectedParagraphs.add(pageLayout);
                break;
            }
            int lineTop = pageTop;
            for (int lineIndex = 0; lineIndex < pageLayout.lines.size(); lineIndex++) {
                LayoutLine layoutLine = pageLayout.lines.get(lineIndex);
                // Both bounds are inclusive and the line loop does not stop after a hit, so a y
                // exactly on a line boundary is tested against both adjacent lines.
                if (((int) y) >= lineTop && ((int) y) <= layoutLine.height + lineTop) {
                    int left = 0;
                    for (LayoutElement layoutElement : layoutLine.spans) {
                        // The left edge of each span is the sum of the widths of the spans before
                        // it plus the line's getExtra amount added after each span.
                        if (x >= ((float) left) && x <= ((float) (layoutElement.width + left))) {
                            if (layoutElement instanceof BlankSpan) {
                                this.selectedSpans.add((BlankSpan) layoutElement);
                                break;
                            }
                            if (layoutElement instanceof TextElement) {
                                // With search disabled, a text tap leaves the selection empty and
                                // returns at once.
                                if (!this.searchEnabled) {
                                    return;
                                }
                                TextElement textElement = (TextElement) layoutElement;
                                // Underlined spans widen to the run of neighbouring underlined
                                // spans; other spans widen to their annotated word, if there is
                                // one.
                                if (textElement.isUnderlined()) {
                                    selectFlaggedRange(pageIndex, lineIndex, textElement);
                                } else {
                                    selectAnnotation(pageIndex, lineIndex, textElement);
                                }
                                // selectAnnotatedRange already adds the tapped span, so in that
                                // case this block is skipped and selectedWord keeps the annotation
                                // key. An underlined run does not include the tapped line, so the
                                // tapped span is added here and selectedWord becomes the
                                // characters of its first ClickableText.
                                if (!this.selectedSpans.contains(layoutElement)) {
                                    this.selectedSpans.add(layoutElement);
                                    for (Text text : textElement.texts) {
                                        if (text instanceof ClickableText) {
                                            this.selectedWord = text.chararcters;
                                            break;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                        left = (int) (((float) left) + (((float) layoutElement.width) + layoutLine.getExtra()));
                    }
                }
                lineTop += layoutLine.height;
            }
            // Pages advance by computeHeight alone, which matches onDraw's stacking.
            pageTop += pageLayout.computeHeight();
        }
    }

    /**
     * Finds the first word group with the tapped span's sentence id whose annotation position list
     * contains the tapped position. It selects that range, takes the map key as the selected word,
     * and returns at the first match; keys are visited in the map's own iteration order.
     */
    private void selectAnnotation(int i, int i2, TextElement textElement) {
        for (WordGroup wordGroup : this.wordGroups) {
            if (!StringUtils.equals(wordGroup.sentenceId, textElement.getSentId())) {
                continue;
            }
            Map<String, List<Integer>> map = wordGroup.annotation;
            for (String str : map.keySet()) {
                List<Integer> list = map.get(str);
                if (list.contains(Integer.valueOf(textElement.getPosition()))) {
                    selectAnnotatedRange(i, i2, textElement.getSentId(), list);
                    this.selectedWord = str;
                    return;
                }
            }
        }
    }

    private void selectAnnotatedRange(int i, int i2, String str, List<Integer> list) {
        PageLayout pageLayout = this.pageData.pages.get(i);
        int i3 = i2 - 1;
        boolean z = false;
        while (i3 >= 0 && !z) {
            List<LayoutElement> list2 = pageLayout.lines.get(i3).spans;
            for (int size = list2.size() - 1; size >= 0; size--) {
                LayoutElement layoutElement = list2.get(size);
                if (layoutElement instanceof TextElement) {
                    TextElement textElement = (TextElement) layoutElement;
                    // A text span from another sentence ends the backward scan. The break ends
                    // this line's loop and z stops the outer loop; spans after it on the same line
                    // were already visited right to left.
                    if (!StringUtils.equals(textElement.getSentId(), str)) {
                        z = true;
                        break;
                    }
                    if (list.contains(Integer.valueOf(textElement.getPosition())) && !this.selectedSpans.contains(textElement)) {
                        this.selectedSpans.add(textElement);
                    }
                }
            }
            i3--;
        }
        // On the tapped line every matching span of the sentence is taken, with no early stop.
        for (LayoutElement layoutElement2 : pageLayout.lines.get(i2).spans) {
            if (layoutElement2 instanceof TextElement) {
                TextElement textElement2 = (TextElement) layoutElement2;
                if (StringUtils.equals(textElement2.getSentId(), str) && list.contains(Integer.valueOf(textElement2.getPosition())) && !this.selectedSpans.contains(textElement2)) {
                    this.selectedSpans.add(textElement2);
                }
            }
        }
        PageLayout pageLayout2 = this.pageData.pages.get(i);
        int i5 = i2 + 1;
        boolean z2 = false;
        while (i5 < pageLayout2.lines.size() && !z2) {
            for (LayoutElement layoutElement3 : pageLayout2.lines.get(i5).spans) {
                if (layoutElement3 instanceof TextElement) {
                    TextElement textElement3 = (TextElement) layoutElement3;
                    // The forward scan ends at the first text span from a different sentence.
                    if (!StringUtils.equals(textElement3.getSentId(), str)) {
                        z2 = true;
                        break;
                    }
                    // Stops at the first annotated span found on a following line
                    if (list.contains(Integer.valueOf(textElement3.getPosition()))) {
                        if (!this.selectedSpans.contains(textElement3)) {
                            this.selectedSpans.add(textElement3);
                        }
                        return;
                    }
                }
            }
            i5++;
        }
    }

    /**
     * Widens an underlined tap backwards and then forwards across the neighbouring lines of the
     * same page, taking text spans while they stay underlined and in the tapped span's sentence.
     * Other spans on the tapped line are not scanned here, and no duplicate check is made.
     */
    private void selectFlaggedRange(int i, int i2, TextElement textElement) {
        PageLayout pageLayout = this.pageData.pages.get(i);
        int i3 = i2 - 1;
        boolean z = false;
        while (i3 >= 0 && !z) {
            for (LayoutElement layoutElement : pageLayout.lines.get(i3).spans) {
                if (!(layoutElement instanceof TextElement)) {
                    continue;
                }
                TextElement textElement2 = (TextElement) layoutElement;
                // The first text span that fails the test ends the backward scan. Spans already
                // added from the same line stay selected, and lines are read left to right even
                // though the scan moves upward.
                if (!textElement2.isUnderlined() || !StringUtils.equals(textElement.getSentId(), textElement2.getSentId()) || textElement2.getPosition() != textElement2.getPosition()) {
                    z = true;
                    break;
                }
                this.selectedSpans.add(textElement2);
            }
            i3--;
        }
        PageLayout pageLayout2 = this.pageData.pages.get(i);
        int i5 = i2 + 1;
        boolean z2 = false;
        while (i5 < pageLayout2.lines.size() && !z2) {
            for (LayoutElement layoutElement2 : pageLayout2.lines.get(i5).spans) {
                if (layoutElement2 instanceof TextElement) {
                    TextElement textElement3 = (TextElement) layoutElement2;
                    // Matching spans are added and the scan continues; the first text span that
                    // fails ends both loops.
                    if (textElement3.isUnderlined() && StringUtils.equals(textElement.getSentId(), textElement3.getSentId()) && textElement3.getPosition() == textElement3.getPosition()) {
                        this.selectedSpans.add(textElement3);
                        continue;
                    }
                    z2 = true;
                    break;
                }
            }
            i5++;
        }
    }

    /**
     * Registers the SelectionListener. It overloads View's method of the same name by parameter
     * type and sets no focus listener.
     */
    public void setOnFocusChangeListener(SelectionListener selectionListener2) {
        this.selectionListener = selectionListener2;
    }

    public void clearHighlights() {
        clearHighlightsExcept(null);
    }

    /**
     * With a null list, every committed span and paragraph is reset and reported. With a list,
     * only text spans and paragraphs not in it are reset. Whenever either committed list was
     * non-empty, both are then emptied and the view redrawn, so the kept items leave committed
     * state with their styling still on.
     */
    public void clearHighlightsExcept(List<Object> list) {
        if (!this.pageData.spans.isEmpty()) {
            for (LayoutElement next : this.pageData.spans) {
                if (list == null || (next instanceof TextElement) && !list.contains(next)) {
                    ((TextElement) next).reset();
                    if (this.spanResetListener != null) {
                        this.spanResetListener.onSpanReset((TextElement) next);
                    }
                }
            }
        }
        if (!this.pageData.overflowPages.isEmpty()) {
            for (PageLayout pageLayout : this.pageData.overflowPages) {
                if (list == null || !list.contains(pageLayout)) {
                    pageLayout.reset();
                    if (this.paragraphResetListener != null) {
                        this.paragraphResetListener.onParagraphReset(pageLayout);
                    }
                }
            }
        }
        if (!this.pageData.spans.isEmpty() || !this.pageData.overflowPages.isEmpty()) {
            this.pageData.spans.clear();
            this.pageData.overflowPages.clear();
            invalidate();
        }
    }

    public void clearTextSpans() {
        if (!this.pageData.spans.isEmpty()) {
            for (LayoutElement layoutElement : this.pageData.spans) {
                // The class names must be equal, so only spans whose class is exactly TextElement
                // are reset, not subclasses. The committed list itself is left as it is.
                if (StringUtils.equals(layoutElement.getClass().getName(), TextElement.class.getName())) {
                    ((TextElement) layoutElement).reset();
                    if (this.spanResetListener != null) {
                        this.spanResetListener.onSpanReset((TextElement) layoutElement);
                    }
                }
            }
            invalidate();
        }
    }

    /**
     * Resets and reports each committed text span, then empties the list without redrawing; the
     * touch-up path that calls it redraws afterwards.
     */
    private void clearSelectedSpans() {
        if (!this.pageData.spans.isEmpty()) {
            for (LayoutElement next : this.pageData.spans) {
                if (next instanceof TextElement) {
                    ((TextElement) next).reset();
                    if (this.spanResetListener != null) {
                        this.spanResetListener.onSpanReset((TextElement) next);
                    }
                }
            }
            this.pageData.spans.clear();
        }
    }

    private void clearSelectedParagraphs() {
        if (!this.pageData.overflowPages.isEmpty()) {
            for (PageLayout pageLayout : this.pageData.overflowPages) {
                pageLayout.reset();
                if (this.paragraphResetListener != null) {
                    this.paragraphResetListener.onParagraphReset(pageLayout);
                }
            }
            this.pageData.overflowPages.clear();
        }
    }

    private void clearSelection() {
        clearSelectedSpans();
        clearSelectedParagraphs();
    }

    public TextLayout getPageData() {
        return this.pageData;
    }

    public void setPageData(TextLayout textLayout) {
        // Clears the drawables of the old image children before removing them, then builds new
        // children for the new layout's image spans.
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            if ((childAt instanceof ImageView)) {
                ((ImageView) childAt).setImageDrawable(null);
            }
        }
        removeAllViews();
        this.pageData = textLayout;
        addImageViews();
    }

    /**
     * True when this instance of the blank is laid out on this view's pages.
     */
    public boolean hasBlank(BlankSpan blankSpan) {
        for (PageLayout page : this.pageData.pages) {
            for (LayoutLine layoutLine : page.lines) {
                if (layoutLine.spans.contains(blankSpan)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean selectSpan(LayoutElement layoutElement) {
        for (PageLayout it : this.pageData.pages) {
            for (LayoutLine layoutLine : it.lines) {
                for (LayoutElement next : layoutLine.spans) {
                    // Matches by reference, with the same class name. The span is only added to
                    // the committed list; it is not highlighted, no redraw happens and no listener
                    // is called.
                    if (StringUtils.equals(next.getClass().getName(), layoutElement.getClass().getName()) && next == layoutElement) {
                        this.pageData.spans.add(layoutElement);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public boolean selectParagraph(PageLayout pageLayout) {
        for (PageLayout pageLayout2 : this.pageData.pages) {
            // Matches by reference and adds the page to overflowPages only if it belongs to this
            // view's layout.
            if (pageLayout2 == pageLayout) {
                this.pageData.overflowPages.add(pageLayout);
                return true;
            }
        }
        return false;
    }

    public void setRedWords(List<String> list) {
        // Takes the red underline off the previous red words, then stores the new list without
        // underlining it; highlightRedWords(true) applies it.
        int color = getContext().getResources().getColor(R.color.base_red);
        highlightWords(this.redWords, color, false);
        this.redWords.clear();
        this.redWords.addAll(list);
    }

    public void setGreenWords(List<String> list) {
        // Same swap as setRedWords, for the green list.
        int color = getContext().getResources().getColor(R.color.base_green);
        highlightWords(this.greenWords, color, false);
        this.greenWords.clear();
        this.greenWords.addAll(list);
    }

    /**
     * For every laid-out text span, any ClickableText whose string equals a listed word sets the
     * span's underline flag to z and its underline colour to i. A null or empty list changes
     * nothing and does not redraw.
     */
    private void highlightWords(List<String> list, int i, boolean z) {
        if (list != null && !list.isEmpty()) {
            for (LayoutElement next : getAllSpans()) {
                if ((next instanceof TextElement)) {
                    Iterator<Text> it = ((TextElement) next).texts.iterator();
                    while (it.hasNext()) {
                        Text next2 = it.next();
                        if (next2 instanceof ClickableText) {
                            for (String word : list) {
                                if (StringUtils.equals(next2.toString(), word)) {
                                    ((TextElement) next).setUnderlined(z);
                                    ((TextElement) next).setUnderlineColor(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            invalidate();
        }
    }

    public void highlightGreenWords(boolean z) {
        highlightWords(this.greenWords, getContext().getResources().getColor(R.color.base_green), z);
    }

    public void highlightRedWords(boolean z) {
        highlightWords(this.redWords, getContext().getResources().getColor(R.color.base_red), z);
    }

    /**
     * Returns a new flat list in page, line, span order, so image children are created in reading
     * order.
     */
    private List<LayoutElement> getAllSpans() {
        ArrayList arrayList = new ArrayList();
        for (PageLayout it : pageData.pages) {
            for (LayoutLine layoutLine : it.lines) {
                arrayList.addAll(layoutLine.spans);
            }
        }
        return arrayList;
    }

    /**
     * Creates one full-width, wrap-height ImageView per image span and adds it as a child;
     * onLayout later places the views returned by each span's getView.
     */
    private void addImageViews() {
        for (LayoutElement next : getAllSpans()) {
            if ((next instanceof ImageSpan)) {
                ImageView imageView = new ImageView(getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                ((ImageSpan) next).loadInto(imageView);
                addView(imageView);
            }
        }
    }

    public void setWordGroupList(List<WordGroup> list) {
        // Copies the list, so later changes to the caller's list have no effect here.
        this.wordGroups.clear();
        this.wordGroups.addAll(list);
    }

    public void setOnSpanResetListener(SpanResetListener spanResetListener2) {
        this.spanResetListener = spanResetListener2;
    }

    public void setOnParagraphResetListener(ParagraphResetListener paragraphResetListener2) {
        this.paragraphResetListener = paragraphResetListener2;
    }

    public void setOnSearchWordListener(SearchWordListener searchWordListener2) {
        this.searchWordListener = searchWordListener2;
    }
}
