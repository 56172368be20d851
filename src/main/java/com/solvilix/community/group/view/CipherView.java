/*
 * Builds a row of six one-digit number boxes for entering a code, sized as equal squares across
 * the view's width. Typing into a box passes through the shared length filter, which posts
 * focusNextEmpty; that method jumps to the next empty box and tells the listener whether all boxes
 * are filled. Delete steps focus back from an empty box, or clears a filled one and reports
 * incomplete. getPrivyCode joins the box texts in order.
 */
package com.solvilix.community.group.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solvilix.community.R;
import com.solvilix.util.AppInitializer;
import com.solvilix.util.ThemeHelper;

public class CipherView extends ViewGroup implements View.OnFocusChangeListener, View.OnKeyListener{
    private static final int cipherLength = 6;
    /**
     * The last box that gained focus, set by onFocusChange and read by onKey and focusNextEmpty;
     * it stays null until a box first receives focus.
     */
    private EditText focusedEditText = null;
    private Context context;
    private CipherCompleteListener callback;

    public interface CipherCompleteListener {
        public void onComplete(boolean complete);
    }

    /**
     * One filter instance is shared by all six boxes and limits each to one character. As a field
     * initializer it runs before the constructor body calls init, so it already exists when
     * addInputBoxes installs it.
     */
    private InputFilter.LengthFilter lengthFilter = new CipherLengthFilter(this,1);

    public CipherView(Context context) {
        super(context);
        init(context);
    }

    public CipherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CipherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        addInputBoxes();
    }

    private void addInputBoxes(){
        for (int i=0; i < cipherLength; i++) {
            final EditText box = new EditText(context);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            box.setOnKeyListener(this);
            box.setOnFocusChangeListener(this);
            box.setBackgroundResource(R.drawable.biz_bg_group_cipher_edittext);
            box.setFilters(new InputFilter[]{lengthFilter});
            box.setPadding(0, 0, 0, 0);
            // The tag holds the box's index, which onKey and focusNextEmpty read back to find
            // neighbouring boxes.
            box.setTag(i);
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize25));
            box.setTextColor(ThemeHelper.getThemeColor(context, R.color.baseGreenColor));
            addView(box);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec );
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        final View firstChild = getChildAt(0);
        // The view is exactly as tall as one square box; with no children it falls back to the
        // height from the spec.
        final int realHeight = firstChild != null ? firstChild.getMeasuredHeight() : heightSize;
        setMeasuredDimension(widthSize, realHeight);
    }

    @Override
    protected void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int margin = (int)getResources().getDimension(R.dimen.margin1);
        // Side length of each square box: the width minus a left and a right margin per box, split
        // six ways. For example, width 720 and margin 10 give (720 - 120) / 6 = 100.
        final int r = (width - margin*2*cipherLength) / cipherLength;
        for (int i=0; i< getChildCount(); i++) {
            final View child = getChildAt(i);
            MarginLayoutParams layoutParam = (MarginLayoutParams) child.getLayoutParams();
            layoutParam.height = r;
            layoutParam.width = r;
            layoutParam.leftMargin = margin;
            layoutParam.rightMargin = margin;
            final int viewSpec = MeasureSpec.makeMeasureSpec(r, MeasureSpec.EXACTLY);
            child.measure(viewSpec,viewSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int cc = getChildCount();
        int width = 0;
        for (int i=0; i< cc; i++) {
            final View child = getChildAt(i);
            MarginLayoutParams layoutParam = (MarginLayoutParams) child.getLayoutParams();
            final int childWidth = child.getMeasuredWidth();
            final int childHeight = child.getMeasuredHeight();
            width += layoutParam.leftMargin;
            // Boxes are placed left to right, each after its left margin; in the 100-pixel example
            // box 0 spans 10 to 110 and box 1 starts at 130.
            child.layout(width, 0, width + childWidth, childHeight);
            width += childWidth+layoutParam.rightMargin;
        }
    }

    // TODO:暂未处理每个box被focus时可修改的问题
    @Override
    public void onFocusChange(View view, boolean b) {
        if (b)
            focusedEditText = (EditText) view;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the key-down of delete is handled and consumed; other keys return false so the box
        // processes them normally.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (focusedEditText.getText() == null || focusedEditText.getText().toString().isEmpty()) {
                int pos = (Integer)view.getTag();
                // From an empty box focus moves to the previous one, and from box 0 it wraps to
                // the last box.
                if (pos != 0)
                    getChildAt(--pos).requestFocus();
                else
                    getChildAt(getChildCount()-1).requestFocus();
            } else {
                focusedEditText.setText("");
                notifyCallback(false);
            }
            ret = true;
        }
        return ret;
    }

    // Looks for empty boxes after the focused one, then from the start; reports completion when none is empty
    final void focusNextEmpty() {
        int pos = 0;
        if (focusedEditText != null)
            pos = (Integer)focusedEditText.getTag();
        boolean focused = false;
        // With box 2 focused and boxes 0 and 4 empty, this loop focuses 4; if only box 0 were
        // empty, the second loop would pick it. Neither loop checks the focused box's own index.
        for (int i=pos+1; i<getChildCount(); i++) {
            EditText editText = ((EditText) getChildAt(i));
            if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                editText.requestFocus();
                focused = true;
                break;
            }
        }
        for (int i=0; !focused && i<pos; i++) {
            EditText editText = ((EditText) getChildAt(i));
            if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                editText.requestFocus();
                focused = true;
                break;
            }
        }
        notifyCallback(!focused);
    }

    /**
     * Does nothing without a listener; on completion it also hides the soft keyboard before
     * calling the listener.
     */
    private void notifyCallback(boolean complete) {
        if (callback != null) {
            if (complete)
                AppInitializer.hideKeyboard(this);
            callback.onComplete(complete);
        }
    }

    /**
     * Concatenates the box texts in child order; empty boxes add nothing, so the result is shorter
     * than six characters until every box is filled.
     */
    public String getPrivyCode() {
        StringBuilder sb = new StringBuilder();
        for (int i=0, cc=getChildCount(); i<cc; i++) {
            final EditText editText = (EditText)getChildAt(i);
            sb.append(editText.getText());
        }
        return sb.toString();
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Every params generator returns MarginLayoutParams, so the casts in measureChildren and
        // onLayout hold both for boxes added in code and for children inflated from XML; the XML
        // attributes themselves are not read.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p.width, p.height);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    // 这里callback可能不适合多个使用者
    public void setCallback(CipherCompleteListener callback) {
        this.callback = callback;
    }
}
