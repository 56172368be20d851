/*
 * Tracks the blank spans produced during article layout and keeps their text and colours in step
 * with each question's answer state. Layout callbacks collect every BlankSpan into answerViews in
 * the order it is added, and questions and answerViews are matched by list index, so the i-th
 * blank belongs to the i-th question. After layout, onAnswer, setAnswer, resetElementStyle and
 * invalidate all route through applyQuestionStyle, which picks result, answered, selected or
 * default styling. refreshAnswerChild then redraws the page view that holds a changed span, and
 * highlightedId records which question is currently highlighted.
 */
package com.solvilix.reader.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ScrollView;

import com.solvilix.reader.model.Article;
import com.solvilix.reader.model.ArticleQuestion;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.render.BlankSpan;
import com.solvilix.reader.render.LayoutElement;
import com.solvilix.reader.render.TextElement;
import com.solvilix.reader.util.TextSettings;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public abstract class AnswerableArticleView extends ArticleView {
  /**
   * Filled by onElementAdded in layout order; code below reads it with answerViews.get(i) for
   * questions.get(i), so each index must line up with the question list.
   */
  protected List<BlankSpan> answerViews;
  /**
   * Id of the question whose blank is highlighted, -1 until onAnswer or styleElements sets it;
   * setAnswer and invalidate compare against it.
   */
  protected long highlightedId;
  /**
   * Text paint fetched from TextSettings in init; subclasses use it to measure option text when
   * sizing blanks.
   */
  protected Paint paint;

  public AnswerableArticleView(Context context, AttributeSet attr) {
    super(context, attr);
    answerViews = new ArrayList<BlankSpan>();
    highlightedId = -1;
    init();
  }

  public AnswerableArticleView(Context context, Article article) {
    super(context, article);
    answerViews = new ArrayList<BlankSpan>();
    highlightedId = -1;
    init();
  }

  @Override
  protected void init() {
    super.init();
    this.paint = TextSettings.getInstance().getTextPaint();
  }

  @Override
  protected void onElementAdded(LayoutElement element) {
    // Only BlankSpan elements are recorded, so answerViews holds exactly one entry per blank laid
    // out.
    if (element instanceof BlankSpan) {
      answerViews.add((BlankSpan) element);
    }
  }

  @Override
  protected void onLayoutFinished() {
    super.onLayoutFinished();
    // The loop runs over questions.size() and indexes answerViews directly, so layout must have
    // produced at least one blank per question; every blank starts unselected.
    for (int i = 0; i < questions.size(); i++) {
      ArticleQuestion question = questions.get(i);
      BlankSpan view = answerViews.get(i);
      applyQuestionStyle(question, view, false);
    }
    // show the first question result
    if (answerViews.size() > 0) onAnswer(questions.get(0).getId(), true);
  }

  /**
   * Finds the question by id and writes the first user option into its blank through
   * onOptionApplied with answered styling, selected only when that question is highlighted. With
   * no user option the blank shows the question's sequence number in default style. For example, a
   * blank that showed "3" and now holds "apple" is redrawn, while re-applying the same option
   * skips refreshAnswerChild.
   */
  @Override
  public void setAnswer(long id) {
    // find the target view then save the answer
    for (int i = 0; i < questions.size(); i++) {
      ArticleQuestion question = questions.get(i);
      if (question.getId() == id) {
        BlankSpan span = answerViews.get(i);
        // Captured before any change so the null-safe comparison below can skip a redraw when the
        // word is unchanged.
        String old = span.getWord();
        boolean hasAnswered = false;
        for (Option option : question.getOptions()) {
          if (option.isUserOption()) {
            onOptionApplied(span, option);
            if (highlightedId == id) {
              applyAnsweredStyle(span, true);
            } else {
              applyAnsweredStyle(span, false);
            }
            hasAnswered = true;
            // Only the first option flagged as the user's is applied.
            break;
          }
        }
        if (!hasAnswered) {
          span.setText(String.valueOf(question.getSequence()));
          applyDefaultStyle(span);
        }
        if (!StringUtils.equals(old, span.getWord())) {
          refreshAnswerChild(span);
        }
      }
    }
  }

  /**
   * Highlights the question with this id: clears every blank's selected flag, styles the matching
   * blank as selected and hands it to setHighLightObjects. When next is true and a ScrollView
   * ancestor exists, the blank is scrolled into view. An unknown id returns after clearing
   * selection, but highlightedId still keeps that id.
   */
  @Override
  public void onAnswer(long id, boolean next) {
    // show the question result then move the highlighted text view
    highlightedId = id;
    clearSelection();
    int index = -1;
    for (int i = 0; i < questions.size(); i++) {
      if (questions.get(i).getId() == id) {
        index = i;
        break;
      }
    }
    if (index == -1) {
      return;
    }
    List<Object> objects = new ArrayList<>();
    BlankSpan span = answerViews.get(index);
    applyQuestionStyle(questions.get(index), span, true);
    // scroll to the answer top
    ViewParent parent = getParent();
    objects.add(span);
    setHighLightObjects(objects);
    // Walks up the parent chain to the nearest ScrollView; parent ends as null when there is none,
    // and no scrolling happens.
    while (parent != null && !(parent instanceof ScrollView)) {
      parent = parent.getParent();
    }
    if (parent instanceof ScrollView && next) {
      ScrollView scroll = (ScrollView) parent;
      int offset = findOffset(span);
      int top = scroll.getScrollY();
      // bottom is the lowest visible y inside the scroll view's padding; for example scrollY 100,
      // height 800 and paddings of 20 each give bottom 860.
      int bottom = scroll.getHeight() + top - scroll.getPaddingTop() - scroll.getPaddingBottom();

      // A blank at or above the visible top is scrolled to the top. A blank whose bottom reaches
      // the visible edge scrolls by the overshoot plus 15 pixels: top 100, bottom 860, offset 850
      // and lineHeight 40 give 850 + 100 - 860 + 40 + 15 = 145. A blank already fully visible
      // causes no scroll.
      if (offset <= top) {
        scroll.smoothScrollTo(0, offset);
      } else if (offset + span.lineHeight >= bottom) {
        scroll.smoothScrollTo(0, offset + top - bottom + span.lineHeight + 15);
      }
    }
  }

  /**
   * After the base styling, the first element in the list that is a recorded blank is styled as
   * selected, becomes highlighted and is reported to questionPressedListener; the break ignores
   * any later blanks in the same list.
   */
  @Override
  protected void styleElements(List<LayoutElement> elements) {
    super.styleElements(elements);
    for (LayoutElement element : elements) {
      if (element instanceof BlankSpan) {
        int index = answerViews.indexOf(element);
        if (index == -1) {
          continue;
        }
        applyQuestionStyle(questions.get(index), (BlankSpan) element, true);
        highlightedId = questions.get(index).getId();
        if (questionPressedListener != null) questionPressedListener.onQuestionPressed(highlightedId);
        break;
      }
    }
  }

  protected void applyDefaultStyle(BlankSpan view) {
    int normalBgColor = ThemeUtils.getColor(getContext(), R.color.reader_default_bg);
    view.setSelected(false);
    view.setHighlightColor(normalBgColor);
    view.setTextColor(0xFFFFFFFF);
  }

  protected void applySelectedStyle(BlankSpan view) {
    int selectedFgColor = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
    int normalShadowColor = ThemeUtils.getColor(getContext(), R.color.reader_hollow_border_color);
    view.setSelected(true);
    view.setTextColor2(normalShadowColor);
    view.setHighlightColor(0);
    view.setTextColor(selectedFgColor);
  }

  /**
   * Colours are the same whether or not the blank is selected; only the selected flag differs.
   */
  protected void applyAnsweredStyle(BlankSpan view, boolean selected) {
    int selectedFgColor = ThemeUtils.getColor(getContext(), R.color.reader_answered_bg);
    int selectedBgColor = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
    int selectedShadowColor =
        ThemeUtils.getColor(getContext(), R.color.reader_hollow_border_color);
    view.setSelected(selected);
    view.setHighlightColor(selectedFgColor);
    view.setTextColor(selectedBgColor);
    view.setTextColor2(selectedShadowColor);
  }

  /**
   * Used in answer mode: a green highlight marks a correct choice and a red one a wrong or missing
   * choice.
   */
  protected void applyResultStyle(BlankSpan view, boolean valid, boolean selected) {
    int normalFgColor = ThemeUtils.getColor(getContext(), R.color.base_content_primary_color);
    view.setHighlightColor(
        valid
            ? ThemeUtils.getColor(getContext(), R.color.base_green)
            : ThemeUtils.getColor(getContext(), R.color.base_red));
    view.setSelected(selected);
    view.setTextColor2(normalFgColor);
    view.setTextColor(0xFFFFFFFF);
  }

  /**
   * In answer mode the first user option picks green or red and supplies the text; with no user
   * option the blank is red and emptied. Otherwise a finished question gets answered styling and
   * onOptionApplied for every user option, with no break, and a finished question without one is
   * not restyled. An unfinished question gets selected or default styling.
   */
  protected void applyQuestionStyle(ArticleQuestion question, BlankSpan view,
      boolean selected) {
    if (isAnswerMode) {
      boolean hasAnswered = false;
      for (Option option : question.getOptions()) {
        if (option.isUserOption()) {
          applyResultStyle(view, option.isAnswer(), selected);
          onOptionApplied(view, option);
          hasAnswered = true;
          break;
        }
      }
      if (!hasAnswered) {
        applyResultStyle(view, false, selected);
        view.setText("");
      }
    } else {
      if (question.isFinished()) {
        for (Option option : question.getOptions()) {
          if (option.isUserOption()) {
            applyAnsweredStyle(view, selected);
            onOptionApplied(view, option);
          }
        }
      } else {
        if (selected) {
          applySelectedStyle(view);
        } else {
          applyDefaultStyle(view);
        }
      }
    }
  }

  /**
   * Only clears the selected flag; colours stay until one of the style methods runs again.
   */
  protected void clearSelection() {
    for (BlankSpan textLayout : answerViews) {
      textLayout.setSelected(false);
    }
  }

  /**
   * Each page view reports through selectSpan whether it holds the span, and only those views are
   * redrawn.
   */
  protected void refreshAnswerChild(BlankSpan span) {
    for (int i = 0; i < getChildCount(); i++) {
      View view = getChildAt(i);
      if (view instanceof ReaderTextView) {
        ReaderTextView textView = (ReaderTextView) view;
        if (textView.selectSpan(span)) {
          textView.invalidate();
        }
      }
    }
  }

  /**
   * Hook for subclasses to put an option into a blank; here it leaves the blank text unchanged.
   */
  protected void onOptionApplied(BlankSpan span, Option option) {

  }

  /**
   * Restores an unselected question style after the base reset; blanks not recorded in answerViews
   * are left as the base class left them.
   */
  @Override
  protected void resetElementStyle(TextElement element) {
    super.resetElementStyle(element);
    if (element instanceof BlankSpan) {
      int index= answerViews.indexOf(element);
      if (index != -1) {
        applyQuestionStyle(questions.get(index), (BlankSpan) element, false);
      }
    }
  }

  /**
   * Restyles every blank with its current selected flag and refreshes its page view, then restyles
   * the highlighted question's blank as selected so it stays highlighted even though
   * clearSelection may have reset its flag. The first loop reads questions.get(i) for every blank,
   * so there must be at least as many questions as blanks.
   */
  @Override
  public void invalidate() {
    for (int i = 0; i < answerViews.size(); i++) {
      ArticleQuestion question = questions.get(i);
      BlankSpan view = answerViews.get(i);
      applyQuestionStyle(question, view, view.isSelected());
      refreshAnswerChild(view);
    }
    int index = -1;
    for (int i = 0; i < questions.size(); i++) {
      if (questions.get(i).getId() == highlightedId) {
        index = i;
        break;
      }
    }
    if (index != -1) {
      BlankSpan view = answerViews.get(index);
      applyQuestionStyle(questions.get(index), view, true);
    }
    super.invalidate();
  }
}
