/*
 * Base view for an article shown with questions: it owns the article, its ContentProcesser and the
 * question list, and declares the listener interfaces that outside code registers. setQuestions
 * resets state through init, lets the subclass bind the questions into the content, then lays the
 * article out again, with the measure listener notified before and after layout. Page views are
 * wired to ReaderViewCallback and SearchInfoCallback as they are created. findOffset and
 * setHighLightObjects walk each page view's pages, lines and spans to locate or highlight given
 * layout objects.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.reader.listener2.AnswerListener;
import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.ContentProcesser;
import com.solvilix.reader.model.SearchInfo;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.LayoutLine;
import com.solvilix.reader.render.PageLayout;
import com.solvilix.reader.render.TextLayout;

import java.util.List;

public abstract class ArticleView extends ArticleLayout implements AnswerListener {
  protected List<ArticleQuestion> questions;
  protected Article article;
  protected ContentProcesser contentProcesser;
  /**
   * True when showing results against correct answers rather than collecting answers; set by
   * setQuestions and read by subclasses when binding and styling.
   */
  protected boolean isAnswerMode;

  SearchWordListener searchListener;
  NothingChangeListener nothingListener;
  private MeasureListener measureListener;
  protected QuestionPressedListener questionPressedListener;

  public ArticleView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  /**
   * Only this constructor creates the ContentProcesser; the AttributeSet constructor leaves
   * article and contentProcesser null.
   */
  public ArticleView(Context context, Article article) {
    super(context);
    this.article = article;
    this.contentProcesser = new ContentProcesser(article);
    setOrientation(VERTICAL);
    setArticleMode(1);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
  }

  @Override
  protected void onBeforeLayout() {
    if (measureListener != null) measureListener.onMeasureStart();
  }

  /**
   * Subclasses overriding this must call super to keep onMeasureEnd firing, as
   * AnswerableArticleView does.
   */
  @Override
  protected void onLayoutFinished() {
    if (measureListener != null) measureListener.onMeasureEnd();
  }

  // callbacks for the page views

  @Override
  protected void onPageViewCreated(ReaderTextView textView) {
    textView.setOnFocusChangeListener(new ReaderViewCallback(this));
    textView.setOnSearchWordListener(new SearchInfoCallback(this));
  }

  /**
   * Clears highlights in every page view except the one passed in.
   */
  void clearOtherFocus(ReaderTextView selected) {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ReaderTextView pageView = (ReaderTextView) view;
        if (pageView != selected){
            pageView.clearHighlights();
        }
      }
    }
  }

  // interfaces

  public void clearAllFocus() {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ((ReaderTextView) view).clearHighlights();
      }
    }
  }

  /**
   * Order matters: init resets state first, bindQuestions then edits the processed content, and
   * setArticle lays it out again so the new blanks appear. Without an article the questions are
   * bound but nothing is laid out.
   */
  public void setQuestions(List<ArticleQuestion> questions, boolean isAnswerMode) {
    init();
    this.questions = questions;
    this.isAnswerMode = isAnswerMode;
    bindQuestions(questions);
    if (article != null) {
      setArticle(article);
    }
  }

  protected abstract void bindQuestions(List<ArticleQuestion> questions);

  protected int findOffset(Object obj) {
    int pivot = ((View) getParent()).getHeight() - this.getHeight();
    int offset = -1;
    int paddingOffset = -1;
    // calculate the pages
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ReaderTextView pageView = (ReaderTextView) view;
        for (PageLayout pageLayout : pageView.getPageData().pages) {
          if (obj instanceof PageLayout) {
            // looking for the page offset
            if (obj == pageLayout) {
              return pivot + paddingOffset;
            }
            paddingOffset += pageLayout.computeHeight();
            continue;
          }
          for (LayoutLine line : pageLayout.lines) {
            for (LayoutElement element : line.spans) {
              // looking for the span offset
              if (obj instanceof LayoutElement && obj == element) {
                return pivot + offset;
              }
            }
            offset += line.getHeight();
          }
          offset += pageLayout.paragraphSpacing;
        }
      }
    }
    return -1;
  }

  /**
   * First clears highlights in each page view except the given objects, then adds each matching
   * PageLayout to that view's overflowPages and each matching element to its spans, redrawing only
   * page views whose lists end up non-empty.
   */
  protected void setHighLightObjects(List<Object> objects) {
    // reset the highlights of the page views
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ReaderTextView textView = (ReaderTextView) view;
        textView.clearHighlightsExcept(objects);
      }
    }
    // select the target objects and map to the correct text views
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ReaderTextView textView = (ReaderTextView) view;
        TextLayout page = textView.getPageData();
        for (PageLayout pageLayout : page.pages) {
          for (Object object : objects) {
            // Pages are matched by identity, elements below by List.contains, which uses equals.
            if (object instanceof PageLayout && object == pageLayout) {
              page.overflowPages.add(pageLayout);
            }
          }
          for (LayoutLine line : pageLayout.lines) {
            for (Object element : objects) {
              if (line.spans.contains(element)) {
                page.spans.add((LayoutElement) element);
              }
            }
          }
        }
        if (!page.overflowPages.isEmpty() || !page.spans.isEmpty()) {
          textView.invalidate();
        }
      }
    }
  }

  public interface NothingChangeListener {
    void onNothingChange();
  }

  public void setOnNothingChangeListener(NothingChangeListener listener) {
    this.nothingListener = listener;
  }

  public interface SearchWordListener {
    void onSearchWord(SearchInfo info);
  }

  public void setOnSearchWordListener(SearchWordListener listener) {
    searchListener = listener;
  }

  public interface QuestionPressedListener {
    void onQuestionPressed(long id);
  }

  public void setOnQuestionPressedListener(QuestionPressedListener listener) {
    this.questionPressedListener = listener;
  }

  public interface MeasureListener {
    void onMeasureStart();

    void onMeasureEnd();
  }

  public void setOnMeasureArticleListener(MeasureListener listener) {
    measureListener = listener;
  }
}
