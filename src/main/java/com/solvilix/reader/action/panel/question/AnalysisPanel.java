/*
 * Shared base for the analysis views of a question. It inflates a fixed frame holding a
 * current-question block, a collapsible full-text block and a slot that each subclass fills with
 * its own content layout. No answer listener is passed up to BasePanel. Callers fill the blocks
 * through setCurrentQuestion and setFullText, and a toggle label opens and closes the full text.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import org.apache.commons.lang.StringUtils;

/**
 * 分析面板
 */
public abstract class AnalysisPanel extends QuestionPanel {

    /**
     * Shared with ExpandToggleListener, which flips it on every click; false means collapsed.
     */
    boolean expanded = false;

    private FrameLayout container;
    private LinearLayout currentQuestionContainer, fullTextContainer;
    private TextView currentQuestionContent;
    /**
     * Package-visible so ExpandToggleListener can change the label text and the body visibility.
     */
    TextView fullTextContent, fullTextToggle;

    public AnalysisPanel(Context context) {
        super(context, null);

        if (getView() != null) {
            // 添加布局
            container = (FrameLayout) getView().findViewById(R.id.apq_base_anls_container);
            currentQuestionContainer = (LinearLayout) getView().findViewById(R.id.apq_base_anls_current_question_container);
            fullTextContainer = (LinearLayout) getView().findViewById(R.id.apq_base_anls_full_text_container);
            currentQuestionContent = (TextView) getView().findViewById(R.id.apq_base_anls_current_question_content);
            fullTextContent = (TextView) getView().findViewById(R.id.apq_base_anls_full_text_content);
            fullTextToggle = (TextView) getView().findViewById(R.id.apq_base_anls_full_text_show_btn);

            // One listener object holds this panel for its whole life and keeps the toggle state
            // in the expanded field.
            fullTextToggle.setOnClickListener(new ExpandToggleListener(this));

            // 布局文件
            int contentResId = getContentLayoutId();
            // getContentLayoutId runs here, after BasePanel has inflated the frame but before the
            // subclass constructor body, so a subclass must look up its own views only after super
            // returns.
            if (contentResId != -1) {
                LayoutInflater.from(context).inflate(contentResId, container, true);
            }
        }
    }

    /**
     * Final, so every analysis panel shares this frame; the per-type part goes through
     * getContentLayoutId instead.
     */
    @Override
    protected final int getLayoutId() {
        return R.layout.layout_apq_base_anls;
    }

    protected abstract int getContentLayoutId();

    public void setCurrentQuestion(String question) {
        // isBlank treats null, empty and whitespace-only text alike and hides the whole block.
        if (StringUtils.isBlank(question)) {
            currentQuestionContainer.setVisibility(View.GONE);
        } else {
            currentQuestionContainer.setVisibility(View.VISIBLE);
            currentQuestionContent.setText(question);
        }
    }

    public void setFullText(String fullText) {
        // The same rule as for the current question applies: null, empty or whitespace-only text
        // hides the full-text block.
        if (StringUtils.isBlank(fullText)) {
            fullTextContainer.setVisibility(View.GONE);
        } else {
            fullTextContainer.setVisibility(View.VISIBLE);
            fullTextContent.setText(fullText);
        }
    }

    @Override
    public void applyTheme() {
        super.applyTheme();

        if (getView() != null) {
            // 主题
            ((TextView) getView().findViewById(R.id.apq_base_anls_current_question)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_green)
            );
            ((TextView) getView().findViewById(R.id.apq_base_anls_current_question_content)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_action_panel_text_color)
            );

            ((TextView) getView().findViewById(R.id.apq_base_anls_full_text)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_green)
            );
            ((TextView) getView().findViewById(R.id.apq_base_anls_full_text_show_btn)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_green)
            );
            ((TextView) getView().findViewById(R.id.apq_base_anls_full_text_content)).setTextColor(
                    ThemeUtils.getColor(context, R.color.reader_action_panel_text_color)
            );
        }
    }
}
