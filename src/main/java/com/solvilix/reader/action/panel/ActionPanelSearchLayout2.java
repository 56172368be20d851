/*
 * Word-lookup panel that shows a searched word's definition, an add or forget button, example
 * sentences and a loading indicator. The constructor stores the listener, binds every view and
 * then wires the three buttons to onClick, which forwards each tap to SearchListener. Callers
 * drive it through the show and hide methods: hideAllViews resets the panel, then
 * showSearchResult, showNotFound, showExamples or showWordAdded reveal the parts that apply.
 * Definition text, highlighting and the Collins sense arrow are delegated to a SearchResultHolder
 * bound to the word content container.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.community.model.Collins;
import com.solvilix.community.model.Example;
import com.solvilix.community.model.Search;
import com.solvilix.community.view.ExampleViewHolder;
import com.solvilix.community.word.searching.SearchResultHolder;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.widget.IndicatorWrapper;
import com.thunderenglishstudio.thunderreader.R;

import java.util.List;

/**
 * 翻词面板
 */
public class ActionPanelSearchLayout2 extends ActionPanel implements View.OnClickListener{

    private ImageView dragArrow;

    /**
     * Loading indicator; showIndicator and hideIndicator do nothing when it was not found in the
     * layout.
     */
    private IndicatorWrapper indicator;

    private LinearLayout operateContainer;
    private LinearLayout wordAddedContainer;
    private LinearLayout exampleContainer;
    private LinearLayout exampleList;
    private TextView notFoundText;
    private View addButton;
    private View forgetButton;
    private View emptyExampleView;

    /**
     * Owns the definition area; this class forwards display calls and the highlight color to it.
     */
    private SearchResultHolder wordContent;

    /**
     * Values for setMode. Any other value is stored in mode but changes no view.
     */
    public static final int MODE_MIDDLE = 33;
    public static final int MODE_EXPANDED = 34;
    int mode;

    SearchListener listener;

    public ActionPanelSearchLayout2(Context context, SearchListener listener) {
        super(context);
        this.listener = listener;
        // bindViews must run before bindClickListeners, which attaches listeners to the buttons
        // that bindViews looks up.
        bindViews();
        bindClickListeners();
    }

    @Override
    protected int getDragLayoutId() {
        return R.layout.layout_action_panel_search_drag;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_action_panel_search_content;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // Re-colors each themed view after the base pass. Every id looked up here must exist in
        // the inflated layouts, or the cast or the call fails.
        if (getPanelView() != null) {
            getPanelView().findViewById(R.id.aps_indicator_wrapper)
                    .setBackgroundColor(ThemeUtils.getColor(context, R.color.base_common_primary_bg));
            ((TextView) getPanelView().findViewById(R.id.not_found))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_green));
            getPanelView().findViewById(R.id.word_added_container)
                    .setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.common_selector_btn_base_hollow));
            ((TextView) getPanelView().findViewById(R.id.word_added_text))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_green));
            ((TextView) getPanelView().findViewById(R.id.word_added_text_solvilix))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_green));

            ((TextView) getPanelView().findViewById(R.id.btn_add))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_btn_text_color));
            ((TextView) getPanelView().findViewById(R.id.btn_forget))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_btn_text_color));

            ((TextView) getPanelView().findViewById(R.id.item_review_content))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_green));
            ((TextView) getPanelView().findViewById(R.id.pron))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_content_primary_color));
            ((TextView) getPanelView().findViewById(R.id.definition))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_content_primary_color));
            getPanelView().findViewById(R.id.check_collins)
                    .setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.base_selector_click));
            ((TextView) getPanelView().findViewById(R.id.collins_status))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_content_primary_color));
            ((TextView) getPanelView().findViewById(R.id.collins_definition_top))
                    .setTextColor(ThemeUtils.getColor(context, R.color.base_content_primary_color));
            // The holder keeps its own highlight color, so it is set here as well as in bindViews.
            wordContent.setHighlightColor(ThemeUtils.getColor(context, R.color.biz_collins_highlight_text_color));
        }
    }

    private void bindViews() {
        dragArrow = (ImageView) getPanelView().findViewById(R.id.action_panel_search_drag_arrow);

        indicator = (IndicatorWrapper) getPanelView().findViewById(R.id.aps_indicator_wrapper);
        operateContainer = (LinearLayout) getPanelView().findViewById(R.id.operate_word_container);
        wordAddedContainer = (LinearLayout) getPanelView().findViewById(R.id.word_added_container);
        exampleContainer = (LinearLayout) getPanelView().findViewById(R.id.example_container);
        exampleList = (LinearLayout) getPanelView().findViewById(R.id.example_list_container);

        notFoundText = (TextView) getPanelView().findViewById(R.id.not_found);
        addButton = getPanelView().findViewById(R.id.btn_add);
        forgetButton = getPanelView().findViewById(R.id.btn_forget);
        emptyExampleView = getPanelView().findViewById(R.id.example_empty);
        // Loads the empty-example image with Glide from a resource id. dontAnimate skips the
        // fade-in, and the view must be an ImageView for the cast to succeed.
        com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.biz_icon_empty_example)).dontAnimate().into((ImageView) emptyExampleView);

        // The holder's views are bound before its color and callback are set, and
        // SearchPanelCallback receives its events with a reference back to this panel.
        wordContent = new SearchResultHolder(context, getPanelView().findViewById(R.id.word_content_container));
        wordContent.bindViews();
        wordContent.setHighlightColor(ThemeUtils.getColor(context, R.color.biz_collins_highlight_text_color));
        wordContent.setListener(new SearchPanelCallback(this));
    }

    private void bindClickListeners() {
        addButton.setOnClickListener(this);
        forgetButton.setOnClickListener(this);
        wordAddedContainer.setOnClickListener(this);
    }

    public final View getOperateContainer() {
        return this.operateContainer;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and a tap is dropped when no listener is set.
        switch (v.getId()) {
            case R.id.btn_add: // 添加生词
                if (listener != null) {
                    listener.onAddClicked();
                }
                break;
            case R.id.btn_forget: // 忘记生词
                if (listener != null) {
                    listener.onForgetClicked();
                }
                break;
            case R.id.word_added_container: // 显示已背过
                if (listener != null) {
                    listener.onWordAddedClicked();
                }
                break;
        }
    }

    /**
     * 配置单词面板的视图模式
     * @param mode
     */
    public void setMode(int mode) {
        // Both modes show the drag arrow. They differ only in whether the word content is held to
        // a single line (middle) or may wrap (expanded).
        this.mode = mode;
        switch (mode) {
            case MODE_MIDDLE:
                dragArrow.setVisibility(View.VISIBLE);
                wordContent.setSingleLine(true);
                break;
            case MODE_EXPANDED:
                dragArrow.setVisibility(View.VISIBLE);
                wordContent.setSingleLine(false);
                break;
        }
    }

    /**
     * 隐藏所有视图
     */
    public void hideAllViews() {
        // Resets every optional part, including the definition holder, so each show method starts
        // from a blank panel.
        notFoundText.setVisibility(View.GONE);
        exampleContainer.setVisibility(View.GONE);
        emptyExampleView.setVisibility(View.GONE);
        operateContainer.setVisibility(View.GONE);
        addButton.setVisibility(View.GONE);
        forgetButton.setVisibility(View.GONE);
        wordAddedContainer.setVisibility(View.GONE);
        wordContent.hideAll();
    }

    /**
     * 隐藏例句
     */
    public void hideExamples() {
        exampleContainer.setVisibility(View.GONE);
    }

    /**
     * 单词没有查询到的情况的逻辑
     * @param query
     */
    public void showNotFound(String query) {
        // Clears the panel first so the query text is the only thing shown, then reports an
        // unsuccessful search.
        hideAllViews();
        notFoundText.setText(query);
        notFoundText.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onSearchFinished(false);
        }
    }

    /**
     * 显示单词释义
     * @param search
     */
    public void showSearchResult(Search search) {
        // A null result is ignored and leaves the current views as they are.
        if (search != null) {
            hideAllViews();
            wordContent.showSearchResult(search);
            // 显示正确按钮
            if (search != null && search.learningId != -1) {
                forgetButton.setVisibility(View.VISIBLE);
            } else {
                addButton.setVisibility(View.VISIBLE);
            }
            operateContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示例句
     * @param examples
     */
    public void showExamples(List<Example> examples) {
        // Old example rows are removed first so repeated calls do not stack rows.
        exampleList.removeAllViews();
        // A null or empty list shows the empty image, and the example section is made visible in
        // either case.
        if (examples == null || examples.isEmpty()) {
            // 没有例句
            emptyExampleView.setVisibility(View.VISIBLE);
        } else {
            // 词汇环绕例句的view
            for (Example example : examples) {
                // Inflated with exampleList as parent so it gets the right layout params, but not
                // attached, because addView attaches it below.
                ViewGroup group = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.biz_layout_example, exampleList, false);
                ExampleViewHolder exampleHeadHolder = new ExampleViewHolder(group);
                exampleHeadHolder.bind(example, true, true, true);
                exampleList.addView(group);
            }
        }
        exampleContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示多义箭头和多义view
     * @param search
     */
    public void showMultipleSenses(Search search) {
        if (search != null) {
            // The Collins arrow appears only when the word has more than one sense, and this
            // method never hides it.
            if (search.numSense > 1) {
                wordContent.showCollinsArrow();
            }
        }
    }

    /**
     * 显示单词已经添加的状态
     */
    public void showWordAdded() {
        // Replaces both buttons with the added marker and leaves the operate container's own
        // visibility as it is.
        addButton.setVisibility(View.GONE);
        forgetButton.setVisibility(View.GONE);
        wordAddedContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 显示其他义项
     * @param definitions
     */
    public void showCollinsDefinitions(List<Collins.Definition> definitions, long id) {
        // The id is passed through to the holder together with the definitions.
        wordContent.showOtherDefinitions(definitions, id);
    }

    /**
     * 显示其他义项
     * @param definition
     */
    public void showCollinsDefinition(Collins.Definition definition) {
        wordContent.showCollinsDefinition(definition);
    }

    public void showIndicator() {
        if (indicator != null) {
            indicator.show();
        }
    }

    public void hideIndicator() {
        if (indicator != null) {
            indicator.hide();
        }
    }

    /**
     * Within this class, only the three button callbacks and onSearchFinished(false) are fired.
     */
    public interface SearchListener {

        void onAddClicked();

        void onViewClicked(View view);

        void onDefinitionSelected(Collins.Definition definition);

        void onSearchFinished(boolean success);

        void onForgetClicked();

        void onWordAddedClicked();

        void onExpanded();

        void onCollapsed();

        void onMiddle();

    }
}
