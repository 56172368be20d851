/*
 * Question panel that shows question pages either one at a time in a swipeable pager or as a
 * numbered grid of circles, switched by tapping the position label. setPages must run first: it
 * fills pageToQuestion, which maps each question index to the index of the page holding it,
 * installs the adapter and jumps to the first page. setQuestions then builds one grid cell per
 * mapping entry. The page-change and grid-click listeners translate page or cell positions back
 * through that mapping before reporting question sequence numbers to QuestionListener.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.reader.action.panel.question.BasePanel;
import com.solvilix.reader.model.Option;
import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目面板
 */
public class ActionPanelQuestionLayout2 extends ActionPanel implements View.OnClickListener{

    /**
     * Header label showing "current/total"; its activated state also records the mode, and is true
     * while the grid is shown.
     */
    private TextView positionText;
    private TextView countText;
    private View dragArrow;

    private View selectLayout;
    private AdaptableViewPager questionPager;
    private GridLayout selectContainer;

    /**
     * Display modes passed to setMode; any other value leaves the views unchanged.
     */
    private static final int MODE_PAGER = 33;
    private static final int MODE_GRID = 34;

    /**
     * Keys are question indices appended in order 0, 1, 2 and so on; each value is the index in
     * pages of the page that holds that question. It is package-visible so
     * QuestionPageChangeListener can search it by value.
     */
    SparseIntArray pageToQuestion = new SparseIntArray();

    /**
     * Questions in grid order; index i here pairs with key i of pageToQuestion and with cell i of
     * the grid.
     */
    List<PanelQuestion> questions;
    private QuestionPagerAdapter pagerAdapter;
    /**
     * When true, the grid colors each cell by whether the chosen answer was correct instead of by
     * whether the question is finished.
     */
    private boolean reviewMode;

    QuestionListener listener;

    public ActionPanelQuestionLayout2(Context context) {
        super(context);
        // Header views are bound first because bindContentViews ends in setMode, which uses
        // positionText.
        bindHeaderViews();
        bindContentViews();
    }

    private void bindHeaderViews() {
        positionText = (TextView) getPanelView().findViewById(R.id.action_panel_question_pos);
        dragArrow = getPanelView().findViewById(R.id.action_panel_question_drag_arrow);
        // Within this class, tapping the position label is the only way to switch between pager
        // and grid.
        positionText.setOnClickListener(this);
    }

    private void bindContentViews() {
        questionPager = (AdaptableViewPager) getPanelView().findViewById(R.id.apq_question_layout);
        selectLayout = getPanelView().findViewById(R.id.apq_select_question_layout);
        selectContainer = (GridLayout) getPanelView().findViewById(R.id.apq_select_question_container);
        countText = (TextView) getPanelView().findViewById(R.id.apq_number_of_questions);
        setMode(MODE_PAGER);
    }

    @Override
    protected int getDragLayoutId() {
        return R.layout.layout_action_panel_question_drag;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_action_panel_question_content;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Re-applies the count text color after the base theme pass, and is skipped when the panel
        // view does not exist.
        if (getPanelView() != null) {
            ((TextView) getPanelView().findViewById(R.id.apq_number_of_questions))
                    .setTextColor(ThemeUtils.getColor(context, R.color.reader_action_panel_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        // The label's activated state decides which way to switch, and the listener is told after
        // the views have changed.
        if (v == positionText) {
            if (positionText.isActivated()) {
                setMode(MODE_PAGER);
            } else {
                setMode(MODE_GRID);
            }
            if (listener != null) {
                listener.onModeToggled();
            }
        }
    }

    /**
     * 设置问题列表
     * @param pages
     */
    public void setPages(ArrayList<BasePanel> pages) {
        // Null input, an empty list or an unbound pager leaves everything untouched.
        if (pages != null && pages.size() != 0 && questionPager != null) {
            // 建立题目索引和页码的映射
            int page = 0;
            for (int i = 0; i < pages.size(); i++) {
                BasePanel pager = pages.get(i);
                // getPanelType is used as the number of questions on that page, so a page whose
                // value is 0 gets no mapping entry. Example: values 2, 3, 1 give entries 0→0, 1→0,
                // 2→1, 3→1, 4→1, 5→2.
                int questionCount = pager.getPanelType();
                for (int j = 0; j < questionCount; j++) {
                    pageToQuestion.append(page, i);
                    page++;
                }
            }
            // Keeps one page on each side of the current one attached.
            questionPager.setOffscreenPageLimit(1);
            pagerAdapter = new QuestionPagerAdapter(pages);
            questionPager.setAdapter(pagerAdapter);
            questionPager.setOnPageChangeListener(new QuestionPageChangeListener(this));
            // Shows the first page and the label "1/n", where n counts questions, not pages.
            showPage(0);
            updatePositionText(0);
        }
    }

    /**
     * 刷新看新的题号列表(finished属性被修改时)
     */
    public void refreshSelectGrid() {
        // Re-styles the existing cells in place without inflating new ones, using the question at
        // the same index as each cell, and recounts the finished ones for the summary.
        // setQuestions must have run first so that questions is set and matches the cell count.
        if (selectContainer != null) {
            int finished = 0;
            int n = selectContainer.getChildCount();
            for (int i = 0; i < selectContainer.getChildCount(); i++) {
                View circleView = selectContainer.getChildAt(i);
                OptionCircleView optionCircleView = (OptionCircleView) circleView.findViewById(R.id.apq_option_circle_view);
                PanelQuestion question = questions.get(i);
                styleOptionCircle(optionCircleView, question);
                finished = question.isFinished() ? finished + 1 : finished;
            }
            String text = "已完成 " + finished + " 题，共 " + n + " 题";
            countText.setText(text);
        }
    }

    /**
     * 根据问题状态设置circle view的样式
     * @param optionCircleView
     * @param question
     */
    private void styleOptionCircle(OptionCircleView optionCircleView, PanelQuestion question) {
        // A question counts as correct when any option is both the user's choice and an answer.
        // With no options, or no such option, it counts as wrong. The numeric states are passed
        // straight to OptionCircleView.
        if (reviewMode) {
            // 查看答案
            boolean correct = false;
            for (Option opt : question.getOptions()) {
                if (opt.isUserOption() && opt.isAnswer()) {
                    correct = true;
                    break;
                }
            }
            if (correct) {
                optionCircleView.setOptionStats(34);
            } else {
                optionCircleView.setOptionStats(35);
            }
        } else {
            // 普通情况
            if (question.isFinished()) {
                // Outside review mode, only finished versus unfinished is shown.
                optionCircleView.setOptionStats(36);
            } else {
                optionCircleView.setOptionStats(32);
            }
        }
    }

    /**
     * 设置问题列表
     * @param questions
     */
    public void setQuestions(List<PanelQuestion> questions, boolean reviewMode) {
        // Rebuilds the grid from scratch on each call, with one cell per pageToQuestion entry.
        // setPages must therefore have filled the mapping, and questions needs at least that many
        // items.
        if (pageToQuestion != null && questions != null) {
            this.questions = questions;
            this.reviewMode = reviewMode;
            selectContainer.removeAllViews();
            // The total in the summary comes from the questions list, while the number of cells
            // comes from the mapping size.
            int n = questions.size();
            int finished = 0;
            for (int i = 0; i < pageToQuestion.size(); i++) {
                GridLayout.LayoutParams layoutParams;
                // Cells are placed in rows of five, at row i/5 and column i%5. Columns 1 and 3 get
                // weight 1 so they absorb spare width, while columns 0, 2 and 4 keep their natural
                // size. Example: i=8 lands in row 1, column 3, a stretched column.
                if (i % 5 == 0 || i % 5 == 2 || i % 5 == 4) {
                    layoutParams = new GridLayout.LayoutParams(
                            GridLayout.spec(i / 5),
                            GridLayout.spec(i % 5));
                } else {
                    layoutParams = new GridLayout.LayoutParams(
                            GridLayout.spec(i / 5),
                            GridLayout.spec(i % 5, 1.0f));
                }
                // FILL_HORIZONTAL lets each circle take the whole width of its column.
                layoutParams.setGravity(Gravity.FILL_HORIZONTAL);
                // Inflated with a null parent because addView below attaches it with the grid
                // params.
                View circleView = LayoutInflater.from(context).inflate(R.layout.layout_apq_option_circle_view, null);
                OptionCircleView optionCircleView = (OptionCircleView) circleView.findViewById(R.id.apq_option_circle_view);
                PanelQuestion question = questions.get(i);
                // Shows the question's sequence number, which may differ from the cell index.
                optionCircleView.setText(question.getSequence() + "");
                styleOptionCircle(optionCircleView, question);
                finished = question.isFinished() ? finished + 1 : finished;
                // The tag keeps the cell index so SelectQuestionClickListener can find the
                // question.
                optionCircleView.setTag(i);
                optionCircleView.setOnClickListener(new SelectQuestionClickListener(this));
                selectContainer.addView(circleView, layoutParams);
            }
            String text = "已完成 " + finished + " 题，共 " + n + " 题";
            countText.setText(text);
        }
    }

    /**
     * Every page jump also forces pager mode, so picking a question from the grid returns to the
     * pager.
     */
    private void showPage(int position) {
        if (questionPager != null) {
            questionPager.setCurrentItem(position);
            setMode(MODE_PAGER);
        }
    }

    /**
     * 根据pager的页码更新页码
     * @param position
     */
    final void updatePositionText(int position) {
        // The label takes a question index, not a page index: position 2 with 10 mapping entries
        // shows "3/10".
        if (pageToQuestion != null) {
            int n = pageToQuestion.size();
            String text = (position + 1) + "/" + n;
            positionText.setText(text);
        }
    }

    /**
     * which is a question index. SparseIntArray.get returns 0 for an unknown key, so an
     * out-of-range value opens the first page while the label still shows which+1.
     */
    public void selectQuestion(int which) {
        int page = pageToQuestion.get(which);
        showPage(page);
        updatePositionText(which);
    }

    public final View getPositionView() {
        return this.positionText;
    }

    /**
     * 设置面板的显示模式
     * @param mode
     */
    private void setMode(int mode) {
        // The mode is kept in the label's activated state so that onClick knows which way to
        // switch.
        switch (mode) {
            case MODE_PAGER:
                positionText.setActivated(false);
                questionPager.setVisibility(View.VISIBLE);
                selectLayout.setVisibility(View.GONE);
                break;
            case MODE_GRID:
                positionText.setActivated(true);
                questionPager.setVisibility(View.GONE);
                selectLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setListener(QuestionListener listener) {
        this.listener = listener;
    }
    /**
     * Adapter whose item keys are the BasePanel objects themselves. Each panel's view is attached
     * through AdaptableViewPager.addPage with its position, and isViewFromObject matches a view
     * against the panel's view.
     */
    class QuestionPagerAdapter extends PagerAdapter {
        private ArrayList<BasePanel> pages = new ArrayList<>();

        public QuestionPagerAdapter(ArrayList<BasePanel> pages) {
            this.pages = pages;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Out-of-range positions and null entries return null and attach nothing.
            BasePanel page;
            if (position >= pages.size()) {
                page = null;
            } else {
                page = pages.get(position);
                if (page == null) {
                    page = null;
                } else {
                    ((AdaptableViewPager) container).addPage(page.getView(), position);
                }
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only the view is detached; the BasePanel stays in the list so it can be attached
            // again later.
            if (position < pages.size()) {
                BasePanel page = pages.get(position);
                if (page != null) {
                    container.removeView(page.getView());
                }
            }
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // object is the key returned from instantiateItem, so a null key matches no view.
            BasePanel page = (BasePanel) object;
            if (page != null) {
                return view == page.getView();
            }
            return false;
        }

        /**
         * Returns null when the position is out of range or the entry is null.
         */
        public View getPageView(int position) {
            View view;
            if (position >= pages.size()) {
                view = null;
            } else {
                BasePanel page = pages.get(position);
                if (page == null) {
                    view = null;
                } else {
                    view = page.getView();
                }
            }
            return view;
        }
    }

    /**
     * onModeToggled follows each tap on the label, while onPageChanged and onQuestionClicked
     * receive the question's sequence number rather than its index.
     */
    public interface QuestionListener {

        void onModeToggled();

        void onPageChanged(int position);

        void onQuestionClicked(int position);

    }
}
