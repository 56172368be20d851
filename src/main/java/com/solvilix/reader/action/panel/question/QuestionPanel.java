/*
 * Base for panels that show one question. setQuestion stores it, builds the option items, sets the
 * question text and shows the answers, in that order, because showAnswers binds by index into the
 * items that renderOptions has just created.
 */
package com.solvilix.reader.action.panel.question;

import android.content.Context;

import com.solvilix.reader.model.PanelQuestion;

/**
 * 底栏“问题”界面的基类
 */
public abstract class QuestionPanel extends BasePanel {

    private PanelQuestion question;

    public QuestionPanel(Context context, OnAnswerListener listener) {
        super(context, listener);
    }

    /**
     * 设置要显示的问题
     */
    public final void setQuestion(PanelQuestion q) {
        // A null question is ignored and leaves the previous one in place.
        if (q != null) {
            this.question = q;

            renderOptions(q); // 构建选项
            setContent(question.getQuestionContent()); // 问题文字
            showAnswers(); // 显示答案
        }
    }

    /**
     * 构建选项
     */
    protected abstract void renderOptions(PanelQuestion q);

    @Override
    protected final PanelQuestion getQuestion() {
        return question;
    }

    @Override
    public final int getPanelType() {
        return 1;
    }
}
