/*
 * Wraps one inflated option row that is added to a parent view; its look depends on the type given
 * at construction. TYPE_LETTER shows an OptionCircleView with the option code, TYPE_CHECK a check
 * icon, and TYPE_CONTENT only the text with a background highlight. bind or bindWithAnswer attach
 * an Option. Outside answer mode the row shows the user's choice; in answer mode it shows right
 * and wrong marks. refresh reapplies theme colours and state from the stored option and mode, and
 * clicks on the row reach listener through OptionClickHandler.
 */
package com.solvilix.reader.action.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.reader.model.Option;
import com.solvilix.reader.util.ThemeUtils;
import com.solvilix.reader.view.BorderLinearLayout;
import com.thunderenglishstudio.thunderreader.R;

/**
 * APQ中的选项，可由类型决定样式
 */
public class OptionItem {

    /**
     * Any other type value finds no sub views, so bind, setContent and the state updates change
     * nothing for that row.
     */
    public static final int TYPE_LETTER = 0x21;
    public static final int TYPE_CHECK = 0x22;
    public static final int TYPE_CONTENT = 0x23;

    private Context context;
    private Option option;
    private BorderLinearLayout container;
    private OptionCircleView letterView;
    private TextView contentView;
    private View checkView;
    /**
     * Set only by bindWithAnswer. refresh uses it to choose between answer marks and the user's
     * selection.
     */
    private boolean inAnswerMode;
    /**
     * Updated only by updateUserOption, so in answer mode it keeps the selection last shown
     * outside answer mode, or false.
     */
    private boolean userSelected;
    private int type;

    OptionClickListener listener;

    public OptionItem(Context context, ViewGroup parent, ViewGroup.LayoutParams params, int type) {
        this.context = context;
        // Inflated with a null root and then added with the caller's params, so the params passed
        // in decide the row's size.
        container = (BorderLinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.layout_apq_option, null);
        parent.addView(container, params);
        // The listener sits on the whole row, not only on the letter or check view.
        container.setOnClickListener(new OptionClickHandler(this));
        switch (type) {
            case TYPE_LETTER: {
                letterView = (OptionCircleView) container
                        .findViewById(R.id.apq_option_letter);
                contentView = (TextView)container.findViewById(R.id.apq_option_content);
                letterView.setVisibility(View.VISIBLE);
                letterView.setOptionStats(OptionCircleView.STATE_NORMAL);
                break;
            }
            case TYPE_CHECK: {
                checkView = container.findViewById(R.id.apq_option_check);
                contentView = (TextView)container.findViewById(R.id.apq_option_content);
                checkView.setVisibility(View.VISIBLE);
                break;
            }
            case TYPE_CONTENT: {
                contentView = (TextView) container.findViewById(R.id.apq_option_content);
                break;
            }
            default:
                break;
        }
        this.type = type;
    }

    public void bind(Option option) {
        this.option = option;
        if (contentView != null) {
            // Sets only the text and the letter code; selection and answer state are left as they
            // were.
            contentView.setText(this.option.getContent());
        }
        if (letterView != null) {
            letterView.setText(this.option.getCode());
        }
    }

    public void refresh() {
        if (contentView != null) {
            contentView.setTextColor(ThemeUtils.getColor(
                    context, R.color.reader_action_panel_text_color));
        }
        if (option != null) {
            if (inAnswerMode) {
                // State is read again from the Option itself, so a changed isAnswer or
                // isUserOption is picked up here.
                updateAnswerState(option.isAnswer(), option.isUserOption());
            } else {
                updateUserOption(option.isUserOption());
            }
        }
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    public Option getOption() {
        return this.option;
    }

    public void bindWithAnswer(Option option, boolean inAnswerMode) {
        this.option = option;
        this.inAnswerMode = inAnswerMode;
        if (inAnswerMode) {
            // Hides all four border edges. The non-answer branch leaves the edges as they are.
            container.setHiddenEdges(true, true, true, true);
            updateAnswerState(option.isAnswer(), option.isUserOption());
        } else {
            updateUserOption(option.isUserOption());
        }
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public boolean isInAnswerMode() {
        return inAnswerMode;
    }

    private void updateUserOption(boolean selected) {
        userSelected = selected;
        switch (type) {
            case TYPE_LETTER: {
                if (letterView != null) {
                    if (selected) {
                        letterView.setOptionStats(OptionCircleView.STATE_SELECTED);
                    } else {
                        letterView.setOptionStats(OptionCircleView.STATE_NORMAL);
                    }
                }
                break;
            }
            case TYPE_CHECK: {
                if (checkView != null) {
                    if (selected) {
                        checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_selected));
                    } else {
                        checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_unselected));
                    }
                }
                break;
            }
            case TYPE_CONTENT: {
                if (contentView != null) {
                    if (selected) {
                        // Content rows show selection only through the container background; the
                        // text colour is the same theme colour either way.
                        container.setBackgroundColor(ThemeUtils.getColor(context, R.color.reader_option_selected_bg));
                        contentView.setTextColor(ThemeUtils.getColor(
                                context, R.color.reader_action_panel_text_color));
                    } else {
                        container.setBackgroundResource(android.R.color.transparent);
                        contentView.setTextColor(ThemeUtils.getColor(
                                context, R.color.reader_action_panel_text_color));
                    }
                }
            }
            default:
                break;
        }
    }

    private void updateAnswerState(boolean isAnswer, boolean isSelected) {
        // TYPE_CONTENT has no case here, so content rows keep their previous look in answer mode.
        switch (type) {
            case TYPE_LETTER: {
                if (letterView != null) {
                    // The correct option becomes RIGHT whether chosen or not, a chosen wrong
                    // option becomes WRONG, and the rest NORMAL. For example, if the user picked B
                    // and the answer is C, then C is RIGHT, B is WRONG, and A and D are NORMAL.
                    if (isAnswer) {
                        letterView.setOptionStats(OptionCircleView.STATE_RIGHT);
                    } else if (isSelected) {
                        letterView.setOptionStats(OptionCircleView.STATE_WRONG);
                    } else {
                        letterView.setOptionStats(OptionCircleView.STATE_NORMAL);
                    }
                }
                break;
            }
            case TYPE_CHECK: {
                if (checkView != null) {
                    // Check rows map the two flags to icons, except that an unchosen wrong option
                    // uses the plain unselected icon.
                    if (isAnswer) {
                        if (isSelected) {
                            checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_right_selected));
                        } else {
                            checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_right_unselected));
                        }
                    } else {
                        if (isSelected) {
                            checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_wrong_selected));
                        } else {
                            checkView.setBackgroundDrawable(ThemeUtils.getDrawable(context, R.drawable.icon_check_unselected));
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    public void setListener(OptionClickListener listener) {
        this.listener = listener;
    }

    public interface OptionClickListener {
        void onOptionClick(OptionItem item);
    }
}
