/*
 * Builds labelled input rows inside a given container. Each row is one inflated layout holding a
 * text box, an auto-complete box and a spinner, of which only one stays visible. createInputView
 * inflates the row and wires the shared keyboard and touch listeners; a builder then picks the
 * visible widget, attaches the row and returns that widget. Each widget's tag holds its row's
 * warning icon, which showTag and hideTag toggle.
 */
package com.solvilix.community.insurance;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;

import java.util.List;

public class InsuranceInputViewFactory {

    /**
     * The builders add rows here, and its context is used for inflation and colours.
     */
    ViewGroup container;

    Context context;

    /**
     * One touch listener and one editor listener are shared by every row this factory creates.
     */
    private View.OnTouchListener touchListener = new InputTouchHideListener(this);

    private TextView.OnEditorActionListener editorActionListener = new InputEditorActionListener(this);


    public InsuranceInputViewFactory(ViewGroup container) {
        this.container = container;
        context = container.getContext();
    }

    // Inflates one input row; the builder decides which of its widgets is shown and returned.
    private View createInputView(InputViewBuilder builder) {
        View view = LayoutInflater.from(context).inflate(R.layout.biz_layout_insurance_input, container, false);

        TextView tagView = (TextView) view.findViewById(R.id.insurance_input_tag);
        EditText inputView = (EditText) view.findViewById(R.id.insurance_input_box);
        AppCompatSpinner spinner = (AppCompatSpinner) view.findViewById(R.id.insurance_input_spinner);
        AppCompatAutoCompleteTextView autoCompleteTextView = (AppCompatAutoCompleteTextView) view.findViewById(R.id.insurance_input_box_auto_complete);
        ImageView warningIconView = (ImageView) view.findViewById(R.id.insurance_input_warning);

        // Both text widgets get a Done action so InputEditorActionListener can hide the keyboard.
        inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        inputView.setOnEditorActionListener(editorActionListener);

        autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        autoCompleteTextView.setOnEditorActionListener(editorActionListener);
        inputView.setOnTouchListener(touchListener);
        autoCompleteTextView.setOnTouchListener(touchListener);
        spinner.setOnTouchListener(touchListener);

        // With a null builder the row is inflated but never attached, and null is returned.
        return builder != null ? builder.buildInput(view, inputView, autoCompleteTextView, spinner, tagView, warningIconView) : null;
    }

    public AppCompatAutoCompleteTextView addAutoCompleteInput(String tag, InputValidationCallback callback) {
        AppCompatAutoCompleteTextView textView = (AppCompatAutoCompleteTextView) createInputView(new AutoCompleteInputBuilder(this, tag));
        // The watcher resets the colour and reports each edit; the item listener validates a
        // dropdown pick.
        textView.addTextChangedListener(new InputTextWatcher(this, textView, callback));
        textView.setOnItemClickListener(new AutoCompleteItemClickListener(this, callback, textView));
        return textView;
    }

    public Spinner addSpinnerInput(String tag, List<String> strings, SpinnerSelectListener callback) {
        Spinner spinner = (Spinner) createInputView(new SpinnerInputBuilder(this, tag));
        ToolbarSpinnerAdapter spinnerAdapter = new ToolbarSpinnerAdapter(context, true);
        View view = LayoutInflater.from(context).inflate(R.layout.biz_layout_insurance_spinner_item, null);
        spinnerAdapter.setActionBarViews(view, (TextView) view.findViewById(R.id.spinner_item_text));
        // Appends an empty entry to the caller's own list, so the list passed in grows by one
        // before it reaches the adapter.
        strings.add("");
        spinnerAdapter.setItems(strings);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(spinnerAdapter.getCount());
        spinner.setOnItemSelectedListener(new SpinnerItemSelectListener(this, callback));
        return spinner;
    }

    public EditText addTextInput(String tag) {
        return (EditText) createInputView(new TextInputBuilder(this, tag));
    }


    // The warning icon of an input is stored as the input view's tag.
    public void showTag(View inputView) {
        if (inputView != null) {
            View tagView = (View) inputView.getTag();
            if (tagView != null) {
                tagView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Counterpart of showTag, called by InputTouchHideListener on every touch of an input, so a
     * warning disappears as soon as the user touches the field; a null view or tag is ignored.
     */
    public void hideTag(View inputView) {
        if (inputView != null) {
            View tagView = (View) inputView.getTag();
            if (tagView != null) {
                tagView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * isValid is consulted by AutoCompleteItemClickListener after a dropdown pick; onTextChanged
     * receives the full text after each edit through InputTextWatcher.
     */
    public interface InputValidationCallback {
        boolean isValid(String text);
        void onTextChanged(String text);
    }

    public interface SpinnerSelectListener {
        void onSelected(int position);
    }

    /**
     * Implemented by the auto-complete, spinner and text builders. Each one hides the other
     * widgets, stores the warning icon as the visible widget's tag, adds the row to the container
     * and returns the widget.
     */
    interface InputViewBuilder {
        View buildInput(View view, EditText inputView, AppCompatAutoCompleteTextView autoCompleteTextView, AppCompatSpinner spinner, TextView tagView, ImageView warningIconView);
    }
}
