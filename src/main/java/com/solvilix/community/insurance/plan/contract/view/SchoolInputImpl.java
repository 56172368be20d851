/*
 * Builds the school form rows at runtime inside insurance_plan_input_container and keeps the
 * user's choices in package-visible fields that the listener classes of this package write:
 * selectedSchool, degreeType and examType. addInputRow must run before anything touches schoolBox,
 * majorAdapter or inputBox. With true it inflates four rows (school autocomplete, degree spinner,
 * major spinner, numeric score); with false it inflates one score row. Search results arrive
 * through showSchools, which fills the autocomplete dropdown, and majors arrive through
 * showMajors, which replaces the major spinner's items.
 */
package com.solvilix.community.insurance.plan.contract.view;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.AppCompatSpinner;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;
import com.solvilix.community.insurance.plan.contract.SchoolInput;
import com.solvilix.community.insurance.plan.contract.SchoolInput.SchoolListener;
import com.solvilix.community.model.Schools;

import java.util.ArrayList;
import java.util.List;

public class SchoolInputImpl implements SchoolInput {

    private LinearLayout container;
    private EditText inputBox;
    /**
     * Set only by the four-row layout, so showSchools needs addInputRow(true) to have run first;
     * SchoolItemClickListener recolors it after a pick.
     */
    AppCompatAutoCompleteTextView schoolBox;
    /**
     * Created in addDefaultRows and null in the single-row layout, which is why showMajors checks
     * it; DegreeSelectedListener resets its items.
     */
    ToolbarSpinnerAdapter majorAdapter;
    /**
     * 1-based degree written by DegreeSelectedListener; stays 0 until a selection event fires.
     */
    int degreeType;
    /**
     * 1-based major position written by SubjectSelectedListener; stays 0 until a selection event
     * fires.
     */
    int examType;
    Context context;
    SchoolInput.SchoolListener listener;
    /**
     * Set by SchoolItemClickListener when a dropdown item is clicked; while it is null, each new
     * result list opens the dropdown.
     */
    Schools.School selectedSchool;
    /**
     * Latest non-null search result; SchoolItemClickListener reads its objects by the clicked
     * position.
     */
    Schools schools;

    /**
     * Only captures the context and the container; no rows exist until addInputRow is called.
     */
    public SchoolInputImpl(View view) {
        context = view.getContext();
        container = (LinearLayout) view.findViewById(R.id.insurance_plan_input_container);
    }

    @Override
    public void showSchools(Schools schools) {
        // A null result returns early and keeps the previous adapter and school list.
        if (schools == null) {
            return;
        }
        this.schools = schools;
        // One display name per school, added in the order of schools.objects.
        List<Schools.School> items = schools.objects;
        List<String> names = new ArrayList<>();
        for (Schools.School item : items) {
            names.add(item.name);
        }
        ArrayAdapter<String> schoolAdapter = new ArrayAdapter<>(context, android.R.layout
                .simple_dropdown_item_1line, names);
        schoolBox.setAdapter(schoolAdapter);
        // The dropdown opens only while no school has been picked, so results that arrive after a
        // pick do not pop it open again.
        if (selectedSchool == null) {
            schoolBox.showDropDown();
        } else {
            schoolBox.dismissDropDown();
        }
    }

    @Override
    public void showMajors(List<String> values) {
        if (majorAdapter != null) {
            majorAdapter.setItems(values);
        }
    }

    @Override
    public Schools.School getSelectedSchool() {
        return selectedSchool;
    }

    @Override
    public int getDegreeType() {
        return degreeType;
    }

    @Override
    public int getExamType() {
        return examType;
    }

    @Override
    public String getInputText() {
        // Gives an empty string instead of null when no score row exists yet or the box has no
        // text.
        if (inputBox == null || inputBox.getText() == null) {
            return "";
        }
        return inputBox.getText().toString();
    }

    @Override
    public void addInputRow(boolean showMajorView) {
        // True builds all four rows; false adds only a score row with a centered tag, whose input
        // type stays at the layout default rather than numbers only.
        if (showMajorView) {
            addDefaultRows();
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated against the container with attachToRoot false, so the row gets the
            // container's layout params but is added only by the explicit addView below.
            View view = inflater.inflate(R.layout.biz_layout_insurance_input, container,
                    false);
            TextView view1 = (TextView) view.findViewById(R.id.insurance_input_tag);
            EditText editText = (EditText) view.findViewById(R.id.insurance_input_box);
            Spinner spinner = (Spinner) view.findViewById(R.id.insurance_input_spinner);
            View warning = view.findViewById(R.id.insurance_input_warning);
            AppCompatAutoCompleteTextView autoCompleteTextView = (AppCompatAutoCompleteTextView) view
                    .findViewById(R.id.insurance_input_box_auto_complete);
            inputBox = editText;
            view1.setText("成绩");
            view1.setGravity(Gravity.CENTER);
            container.addView(view);
            warning.setVisibility(View.GONE);
            spinner.setVisibility(View.GONE);
            autoCompleteTextView.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisible(boolean value) {
        if (value) {
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener(SchoolListener listener) {
        this.listener = listener;
    }

    private void addDefaultRows() {
        // Degree and major spinners each get their own adapter and their own inflated spinner_item
        // view, so the two rows show their text independently.
        ToolbarSpinnerAdapter degreeAdapter = new ToolbarSpinnerAdapter(context, true);
        View degreeView = LayoutInflater.from(context).inflate(
                R.layout.biz_layout_insurance_spinner_item, null);
        degreeAdapter.setActionBarViews(degreeView,
                (TextView) degreeView.findViewById(R.id.spinner_item_text));

        majorAdapter = new ToolbarSpinnerAdapter(context, true);
        View majorView = LayoutInflater.from(context).inflate(
                R.layout.biz_layout_insurance_spinner_item, null);
        TextView textView = (TextView) majorView.findViewById(R.id.spinner_item_text);
        majorAdapter.setActionBarViews(majorView, textView);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Every row uses the same layout holding a tag, an edit box, a spinner and an autocomplete
        // box; the switch on i decides which of these stays visible.
        for (int i = 0; i < 4; i++) {
            View view = inflater
                    .inflate(R.layout.biz_layout_insurance_input, container, false);
            TextView view1 = (TextView) view.findViewById(R.id.insurance_input_tag);
            EditText editText = (EditText) view.findViewById(R.id.insurance_input_box);
            AppCompatSpinner spinner = (AppCompatSpinner) view
                    .findViewById(R.id.insurance_input_spinner);
            View warning = view.findViewById(R.id.insurance_input_warning);
            AppCompatAutoCompleteTextView autoCompleteTextView =
                    (AppCompatAutoCompleteTextView) view
                    .findViewById(R.id.insurance_input_box_auto_complete);
            // Done as the action key on both boxes is what EditorActionListener reacts to by
            // hiding the keyboard.
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
            autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_DONE);

            EditorActionListener editorListener = new EditorActionListener(this);
            editText.setOnEditorActionListener(editorListener);
            autoCompleteTextView.setOnEditorActionListener(editorListener);
            warning.setVisibility(View.GONE);
            switch (i) {
                case 0:
                    // The school row keeps the autocomplete box; typing is watched by
                    // SchoolTextWatcher and picks go to SchoolItemClickListener.
                    schoolBox = autoCompleteTextView;

                    schoolBox.addTextChangedListener(new SchoolTextWatcher(this));
                    schoolBox.setOnItemClickListener(new SchoolItemClickListener(this));

                    view1.setText("学校名称");
                    autoCompleteTextView.setVisibility(View.VISIBLE);
                    spinner.setVisibility(View.GONE);
                    editText.setVisibility(View.GONE);
                    break;
                case 1:
                    view1.setText("学位类型");

                    // Two named degree options followed by an empty entry.
                    List<String> degreeTypes = new ArrayList<>();
                    degreeTypes.add("学术型硕士");
                    degreeTypes.add("专业型硕士");
                    degreeTypes.add("");
                    degreeAdapter.setItems(degreeTypes);
                    spinner.setAdapter(degreeAdapter);
                    // The initial selection is the adapter's count, not the index of either named
                    // option.
                    spinner.setSelection(degreeAdapter.getCount());
                    spinner.setOnItemSelectedListener(new DegreeSelectedListener(this));
                    spinner.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    autoCompleteTextView.setVisibility(View.GONE);
                    break;
                case 2:
                    view1.setText("报考专业");

                    // Two empty entries stand in for majors until showMajors replaces them;
                    // DegreeSelectedListener puts back the same placeholder when the degree
                    // changes.
                    List<String> majors = new ArrayList<>();
                    majors.add("");
                    majors.add("");
                    majorAdapter.setItems(majors);
                    // Shares the majorAdapter field, so showMajors and DegreeSelectedListener
                    // update this spinner.
                    spinner.setAdapter(majorAdapter);
                    spinner.setSelection(majorAdapter.getCount());
                    spinner.setOnItemSelectedListener(new SubjectSelectedListener(this));
                    spinner.setVisibility(View.VISIBLE);
                    editText.setVisibility(View.GONE);
                    autoCompleteTextView.setVisibility(View.GONE);
                    break;
                case 3:
                    // The score row becomes inputBox and accepts numbers only; getInputText reads
                    // it back.
                    inputBox = editText;
                    view1.setText("成绩");
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    spinner.setVisibility(View.GONE);
                    autoCompleteTextView.setVisibility(View.GONE);
                    editText.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // Rows are appended in loop order, giving school, degree, major and score from top to
            // bottom.
            container.addView(view);
        }
    }
}
