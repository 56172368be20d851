/*
 * Root of every question and analysis panel. The constructor inflates a common frame with a
 * content text view, then appends the subclass's own layout inside it unless getLayoutId returns
 * -1. Subclasses supply the question, the answer display and the panel type, and callers take the
 * built view from getView.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.reader.model.PanelQuestion;
import com.solvilix.reader.util.ThemeUtils;
import com.thunderenglishstudio.thunderreader.R;

import org.apache.commons.lang.StringUtils;

/**
 * Bottom panel base class for holding question and analysis submitPanel
 */
public abstract class BasePanel {

    protected Context context;

    private ViewGroup container;
    private TextView contentView;

    /**
     * The listener argument is not kept here; subclasses that need it store it themselves.
     */
    public BasePanel(Context context, OnAnswerListener listener) {
        this.context = context;

        // 公共布局
        container = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_base_apq, null);
        contentView = (TextView) container.findViewById(R.id.apq_content);

        // 各个自定义布局
        int layoutId = getLayoutId();
        // getLayoutId runs before any subclass field is initialised, so it must return a constant.
        if (layoutId != -1) {
            LayoutInflater.from(context).inflate(layoutId, container, true);
        }
    }

    /**
     * handle question content
     */
    protected void setContent(String content) {
        // Blank text, including null, hides the content view instead of setting empty text.
        if (StringUtils.isNotBlank(content)) {
            contentView.setText(content);
        } else {
            // hide content view
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 具体去显示布局
     */
    protected abstract int getLayoutId();

    public final View getView() {
        return container;
    }

    /**
     * 当前问题
     */
    protected abstract PanelQuestion getQuestion();

    /**
     * 显示问题答案
     */
    public abstract void showAnswers();

    /**
     * 主题相关
     */
    public void applyTheme() {
        contentView.setTextColor(
                ThemeUtils.getColor(context, R.color.reader_green)
        );
    }

    /**
     * 返回Panel的类型
     */
    public abstract int getPanelType();

    /**
     * 问题回答监听
     */
    public interface OnAnswerListener {

        void onAnswer(BasePanel submitPanel, long questionId, long answerId);

    }

}
