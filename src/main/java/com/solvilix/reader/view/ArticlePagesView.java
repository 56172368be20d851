/*
 * Shows one page of a paged article as a single ReaderTextView child and relays that page view's
 * events to listeners set on this view. setPage keeps reusing one page view, removing any other
 * children and swapping in the new TextLayout only when it differs. The page view's callbacks come
 * back through PageContainerListener and PageSearchListener, which read the package-private
 * listener fields here.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.reader.model.SearchInfo;
import com.solvilix.reader.render.TextLayout;
import com.thunderenglishstudio.thunderreader.R;

public class ArticlePagesView extends ArticleLayout {
  /**
   * Page index last passed to setPage and returned by getPos.
   */
  private int position;
  private ReaderTextView pageView;
  NothingChangeListener nothingChangeListener;
  FocusChangeListener focusListener;
  SearchWordListener searchListener;

  public ArticlePagesView(Context context) {
    super(context);
    setOrientation(VERTICAL);
    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    setArticleMode(2);
    int padding = (int) getContext().getResources().getDimension(R.dimen.padding3);
    setPadding(padding, 0, padding, 0);
  }

  public ArticlePagesView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  /**
   * The first call creates and adds the page view. Later calls remove every child except pageView,
   * scanning from the end so removals don't shift indexes not yet visited, re-add pageView if it
   * was detached, and replace its page data only when a different layout object is passed.
   */
  public void setPage(int pos, TextLayout page) {
    this.position = pos;

    // add new page view to the View Group
    if (getChildCount() == 0) {
      pageView = createPageView(page);
      addView(pageView);
    } else {
      boolean found = false;
      for (int i = getChildCount() - 1; i >= 0; i--) {
        View view = getChildAt(i);
        if (view != pageView) {
          removeView(view);
        } else {
          found = true;
        }
      }

      if (pageView == null) {
        pageView = createPageView(page);
      }

      if (!found) {
        addView(pageView);
      }

      // Compared by reference, so a distinct layout object is always set even if its content is
      // equal.
      if (pageView.getPageData() != page) {
        pageView.setPageData(page);
      }
    }
  }

    private void clearPageFocus() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof ReaderTextView){
                ((ReaderTextView) view).clearHighlights();
            }
        }
    }

  public interface NothingChangeListener {
    void onNothingChange();
  }

  public void setOnNothingChangeListener(NothingChangeListener listener) {
    this.nothingChangeListener = listener;
  }

  public interface FocusChangeListener {
    void onFocusChange(ArticlePagesView view);
  }

  public void setOnFocusChangeListener(FocusChangeListener listener) {
    focusListener = listener;
  }

  public interface SearchWordListener {
    void onSearchWord(SearchInfo info);
  }

  public void setOnSearchWordListener(SearchWordListener listener) {
    searchListener = listener;
  }

  public int getPos(){
    return position;
  }
  
  @Override
  public void clearFocus(){
      super.clearFocus();
      // Besides the view focus, drops the word highlights in every page view child.
      clearPageFocus();
  }

  private ReaderTextView createPageView(TextLayout page) {
    ReaderTextView view = new ReaderTextView(getContext(), page);
    view.setEnableSearchText(true);
    view.setOnFocusChangeListener(new PageContainerListener(this));
    view.setOnSearchWordListener(new PageSearchListener(this));
    return view;
  }

  /**
   * Maps focusable onto the page view's green-word highlighting; has no effect before the first
   * setPage.
   */
  public void setPageFocusable(boolean focusable) {
    if (pageView != null) pageView.highlightGreenWords(focusable);
  }

  /**
   * Maps visible onto the page view's red-word highlighting; has no effect before the first
   * setPage.
   */
  public void setPageHighlighted(boolean visible) {
    if (pageView != null) pageView.highlightRedWords(visible);
  }

}
