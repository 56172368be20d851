/*
 * A centered tag label whose background and text color follow its selected state, switching
 * between themed selected and unselected styles. Equality and hashing use the view id.
 */
package com.solvilix.community.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.util.ThemeHelper;

public class GroupTagTextView extends TextView {

    private Context context;

    public GroupTagTextView(Context context) {
        super(context);
        initView(context);
    }

    public GroupTagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GroupTagTextView(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setSelected(false);
        setGravity(Gravity.CENTER);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (isSelected()) {
            setBackgroundDrawable(ThemeHelper.getThemeDrawable(getContext(), R.drawable.biz_bg_state_textview_selected));
            setTextColor(ThemeHelper.getDayNightColor(context, R.color.base_btn_text_color));
        } else {
            setBackgroundDrawable(ThemeHelper.getThemeDrawable(getContext(), R.drawable.biz_bg_state_textview_unselected));
            setTextColor(ThemeHelper.getDayNightColor(context, R.color.base_content_primary_color));
        }
    }

    @Override
    public boolean equals(Object o) {
        // Objects that are not tag views fall back to the superclass equality; two tag views with
        // the same id are equal, so collection lookups such as remove match by id.
        if (!(o instanceof GroupTagTextView))
            return super.equals(o);
        return this.getId() == ((GroupTagTextView)o).getId();
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal ids give equal hashes, e.g. id 5 hashes to 5.
        return Long.valueOf(getId()).hashCode();
    }
}
