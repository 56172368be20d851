/*
 * Binds the exam-information part of the compensation form to its views and keeps the values the
 * user picks. setupForm builds the input rows through InsuranceInputViewFactory and must run
 * before the methods that write into those rows. The set methods fill rows from saved
 * InsuranceCompensation entries and skip any entry that is missing or does not parse. The
 * package-private fields listener, schoolId, degreeType, majorType, schools and majorAdapter are
 * shared with the listener classes in this package, which update them as the user types and
 * selects. Picked images are kept as Uris and shown with Glide.
 */
package com.solvilix.community.insurance.compensation.view.impl2;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;
import com.solvilix.community.insurance.InsuranceInputViewFactory;
import com.solvilix.community.insurance.compensation.view2.ExamInfoView;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.InsuranceCompensation;
import com.solvilix.community.model.Schools;
import com.solvilix.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class ExamInfoViewImpl implements ExamInfoView {
    private Context context;

    // container
    private LinearLayout infoContainer;
    private LinearLayout inputContainer;

    // warning
    private TextView ticketWarning;
    private TextView transcriptWarning;

    // button
    private TextView ticketAddButton;
    private TextView transcriptAddButton;

    // image
    private ImageView ticketImage;
    private ImageView transcriptImage;

    // input
    private InsuranceInputViewFactory formHelper;
    private AppCompatAutoCompleteTextView schoolInput;
    private Spinner degreeSpinner;
    private Spinner majorSpinner;
    private EditText examNumberInput;
    private EditText phoneInput;
    private EditText alipayInput;

    /**
     * Made visible and clickable by setInputEnabled(false), and hidden and unclickable by
     * setInputEnabled(true).
     */
    private View lockView;

    // data
    private Uri ticketImageUri;
    /**
     * Both image Uris change only through setTicketImageUri and setTranscriptImageUri; loading a
     * server image leaves them as they were, so their getters can return null.
     */
    private Uri transcriptImageUri;

    /**
     * May stay null; each use of it in this package checks for null first.
     */
    ExamInfoListener listener;
    /**
     * -1 means no school is matched; SchoolInputListener clears it on each edit and sets it when
     * validation finds the name, and setSchool sets it from saved data.
     */
    long schoolId = -1;
    /**
     * One-based degree type, -1 until a degree is picked or loaded; spinner position 0 is type 1.
     */
    int degreeType = -1;
    /**
     * One-based like degreeType, -1 until a major is picked or loaded; MajorSelectListener stores
     * position + 1.
     */
    int majorType = -1;
    /**
     * Last non-null list given to setSchools; SchoolInputListener looks typed names up in it.
     */
    Schools schools;

    private ArrayAdapter<String> schoolAdapter;
    /**
     * Null when setupForm ran without the school rows; DegreeSelectListener and setMajorOptions
     * replace its items.
     */
    ToolbarSpinnerAdapter majorAdapter;

    /**
     * Looks up the fixed views from root and hides both image warnings; the input rows are only
     * built later by setupForm.
     */
    public ExamInfoViewImpl(View root) {
        context = root.getContext();
        infoContainer = (LinearLayout) root.findViewById(R.id.insurance_compensation_exam_info_container);
        inputContainer = (LinearLayout) root.findViewById(R.id.insurance_compensation_exam_info_input_container);
        ticketWarning = (TextView) root.findViewById(R.id.insurance_compensation_exam_info_img_ticket_warning);
        transcriptWarning = (TextView) root.findViewById(R.id.insurance_compensation_exam_info_img_transcript_warning);
        ticketAddButton = (TextView) root.findViewById(R.id.insurance_compensation_exam_info_ticket_img_add);
        transcriptAddButton = (TextView) root.findViewById(R.id.insurance_compensation_exam_info_transcript_img_add);
        ticketImage = (ImageView) root.findViewById(R.id.insurance_compensation_exam_info_ticket_img);
        transcriptImage = (ImageView) root.findViewById(R.id.insurance_compensation_exam_info_transcript_img);
        lockView = root.findViewById(R.id.insurance_compensation_exam_info_lock_view);

        ticketAddButton.setOnClickListener(new TicketAddClickListener(this));
        transcriptAddButton.setOnClickListener(new TranscriptAddClickListener(this));

        ticketWarning.setVisibility(View.GONE);
        transcriptWarning.setVisibility(View.GONE);
    }

    @Override
    public void setupForm(boolean isSetSchoolEnabled) {
        // Rows appear in call order, so when enabled, school, degree and major come before exam
        // number, phone and Alipay account; when disabled, the school, degree and major fields and
        // majorAdapter stay null.
        formHelper = new InsuranceInputViewFactory(inputContainer);
        if (isSetSchoolEnabled) {
            schoolInput = formHelper.addAutoCompleteInput("学校名称", new SchoolInputListener(this));

            // degree
            List<String> degrees = new ArrayList<>();
            degrees.add("学术型硕士");
            degrees.add("专业型硕士");
            degreeSpinner = formHelper.addSpinnerInput("学位类型", degrees, new DegreeSelectListener(this));

            // major
            List<String> majors = new ArrayList<>();
            majors.add("");
            majorSpinner = formHelper.addSpinnerInput("报考专业", majors, new MajorSelectListener(this));
            // The cast relies on addSpinnerInput backing the spinner with a ToolbarSpinnerAdapter;
            // any other adapter throws ClassCastException here.
            majorAdapter = (ToolbarSpinnerAdapter) majorSpinner.getAdapter();
        }

        // input
        examNumberInput = formHelper.addTextInput("准考证号");
        // The number input type asks for a numeric keyboard; the value is still read back as a
        // string by getExamNumber.
        examNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput = formHelper.addTextInput("手机号");
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        alipayInput = formHelper.addTextInput("支付宝账号");
    }

    @Override
    public void setSchools(Schools schools) {
        // A null list is ignored and keeps the previous schools and adapter.
        if (schools == null) {
            return;
        }
        this.schools = schools;

        List<Schools.School> schoolList = schools.objects;
        // Names keep the order of schools.objects, so adapter position i is school i.
        List<String> schoolsNames = new ArrayList<>();
        for (Schools.School school : schoolList) {
            schoolsNames.add(school.name);
        }
        schoolAdapter = new ArrayAdapter<>(context,
                android.R.layout.simple_dropdown_item_1line, schoolsNames);
        schoolInput.setAdapter(schoolAdapter);
        // The dropdown opens only while no school is matched, so a list arriving after setSchool
        // does not pop the suggestions open.
        if (schoolId < 0) {
            schoolInput.showDropDown();
        } else {
            schoolInput.dismissDropDown();
        }
    }

    @Override
    public void setMajorOptions(List<String> majorOptions) {
        if (majorAdapter != null) {
            majorAdapter.setItems(majorOptions);
        }
    }

    @Override
    public void setSchool(InsuranceCompensation compensation) {
        String school;
        long schoolId;
        // Any failure, such as a null compensation or value, or a value like abc that is not a
        // long, returns and leaves the row untouched.
        try {
            school = compensation.value.showName;
            schoolId = Long.parseLong(compensation.value.value);
        } catch (Exception e) {
            return;
        }

        // set school
        schoolInput.setText(school);
        // Assigned after setText: if the text change reaches SchoolInputListener.onTextChanged,
        // which resets schoolId to -1, the parsed id still ends up stored.
        this.schoolId = schoolId;
        schoolInput.dismissDropDown();
        // A school restored from saved data is drawn in the base_green color from ThemeHelper.
        schoolInput.setTextColor(ThemeHelper
                .getDayNightColor(context, R.color.base_green));
        if (formHelper != null) {
            formHelper.hideTag(schoolInput);
        }
    }

    @Override
    public void setDegreeType(InsuranceCompensation compensation) {
        int degreeType;
        try {
            degreeType = Integer.parseInt(compensation.value.value);
        } catch (Exception e) {
            return;
        }

        degreeSpinner.setSelection(degreeType - 1); // type starts with 1
        // Assigned after setSelection, so getDegreeType returns the parsed type whatever the
        // spinner callback does.
        this.degreeType = degreeType;
        if (formHelper != null) {
            formHelper.hideTag(degreeSpinner);
        }
    }

    @Override
    public void setMajor(InsuranceCompensation compensation) {
        int majorId;
        try {
            majorId = Integer.parseInt(compensation.value.value);
        } catch (Exception e) {
            return;
        }

        // Saved major ids are one-based: id 3 selects position 2, and majorType is stored after
        // the selection like degreeType.
        majorSpinner.setSelection(majorId - 1);
        this.majorType = majorId;
        if (formHelper != null) {
            formHelper.hideTag(majorSpinner);
        }
    }

    @Override
    public void setExamNumber(InsuranceCompensation compensation) {
        String examNumber;
        try {
            // A non-numeric value is skipped. The saved text is shown as is, so a saved 0123
            // stays 0123.
            examNumber = compensation.value.value;
            new java.math.BigInteger(examNumber);
        } catch (Exception e) {
            return;
        }

        examNumberInput.setText(examNumber);
        if (formHelper != null) {
            formHelper.hideTag(examNumberInput);
        }
    }

    @Override
    public void setPhoneNumber(InsuranceCompensation compensation) {
        long phoneNumber;
        try {
            // The value is parsed as a long and printed back, so leading zeros drop: a saved 0123
            // is shown as 123. An unparsable value leaves the row as it was.
            phoneNumber = Long.parseLong(compensation.value.value);
        } catch (Exception e) {
            return;
        }

        phoneInput.setText(phoneNumber + "");
        if (formHelper != null) {
            formHelper.hideTag(phoneInput);
        }
    }

    @Override
    public void setAlipayAccount(InsuranceCompensation compensation) {
        String alipayUrl;
        try {
            // The try only guards against a null compensation or value; the account text itself is
            // not checked.
            alipayUrl = compensation.value.value;
        } catch (Exception e) {
            return;
        }

        alipayInput.setText(alipayUrl);
        if (formHelper != null) {
            formHelper.hideTag(alipayInput);
        }
    }

    @Override
    public void loadTicketImage(InsuranceCompensation compensation) {
        String imageUrl;
        try {
            imageUrl = compensation.value.value;
        } catch (Exception e) {
            return;
        }

        // Server images go through ImageLoader, and the stored Uri fields stay as they were; the
        // warning is hidden once an image is shown.
        ImageLoader.loadPlainImage(context, ticketImage, imageUrl);
        ticketImage.setVisibility(View.VISIBLE);
        ticketWarning.setVisibility(View.GONE);
    }

    @Override
    public void loadTranscriptImage(InsuranceCompensation compensation) {
        String imageUrl;
        try {
            imageUrl = compensation.value.value;
        } catch (Exception e) {
            return;
        }

        ImageLoader.loadPlainImage(context, transcriptImage, imageUrl);
        transcriptImage.setVisibility(View.VISIBLE);
        transcriptWarning.setVisibility(View.GONE);
    }

    @Override
    public void setTicketImageUri(Uri uri) {
        this.ticketImageUri = uri;
        // dontAnimate makes Glide show the picked image without its default transition.
        com.bumptech.glide.Glide.with(context).load(ticketImageUri).dontAnimate().into(ticketImage);
        ticketImage.setVisibility(View.VISIBLE);
        ticketWarning.setVisibility(View.GONE);
    }

    @Override
    public void setTranscriptImageUri(Uri uri) {
        this.transcriptImageUri = uri;
        com.bumptech.glide.Glide.with(context).load(transcriptImageUri).dontAnimate().into(transcriptImage);
        transcriptImage.setVisibility(View.VISIBLE);
        transcriptWarning.setVisibility(View.GONE);
    }

    @Override
    public long getSchoolId() {
        return schoolId;
    }

    @Override
    public int getDegreeType() {
        return degreeType;
    }

    @Override
    public int getMajor() {
        return majorType;
    }

    @Override
    public String getExamNumber() {
        // Returns an empty string before setupForm has created the row.
        return examNumberInput == null || examNumberInput.getText() == null ? "" :
                examNumberInput.getText().toString();
    }

    @Override
    public String getPhoneNumber() {
        return phoneInput == null || phoneInput.getText() == null ? "" :
                phoneInput.getText().toString();
    }

    @Override
    public String getAlipayAccount() {
        return alipayInput == null || alipayInput.getText() == null ? "" :
                alipayInput.getText().toString();
    }

    @Override
    public Uri getTicketImageUri() {
        return ticketImageUri;
    }

    @Override
    public Uri getTranscriptImageUri() {
        return transcriptImageUri;
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        // Only the four text inputs have their focus toggled; the degree and major spinners are
        // not changed here.
        setInputFocusable(schoolInput, enabled);
        setInputFocusable(alipayInput, enabled);
        setInputFocusable(phoneInput, enabled);
        setInputFocusable(examNumberInput, enabled);

        // A visible, clickable lockView consumes clicks that land on it while input is disabled.
        if (enabled) {
            lockView.setVisibility(View.GONE);
            lockView.setClickable(false);
        } else {
            lockView.setVisibility(View.VISIBLE);
            lockView.setClickable(true);
        }
    }

    @Override
    public void clearSchoolError() {
        // Each clear error method does nothing before setupForm; after it, the method passes that
        // row's view to formHelper.showTag.
        if (formHelper != null) {
            formHelper.showTag(schoolInput);
        }
    }

    @Override
    public void clearDegreeError() {
        if (formHelper != null) {
            formHelper.showTag(degreeSpinner);
        }
    }

    @Override
    public void clearMajorError() {
        if (formHelper != null) {
            formHelper.showTag(majorSpinner);
        }
    }

    @Override
    public void clearExamNumberError() {
        if (formHelper != null) {
            formHelper.showTag(examNumberInput);
        }
    }

    @Override
    public void clearPhoneError() {
        if (formHelper != null) {
            formHelper.showTag(phoneInput);
        }
    }

    @Override
    public void clearAlipayError() {
        if (formHelper != null) {
            formHelper.showTag(alipayInput);
        }
    }

    @Override
    public void showTicketWarning() {
        // Warnings start hidden and are hidden again by each image load method and Uri setter.
        ticketWarning.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTranscriptWarning() {
        transcriptWarning.setVisibility(View.VISIBLE);
    }

    private void setInputFocusable(EditText editText, boolean enabled) {
        // Null-safe, so it works before setupForm or when the school row was never built.
        if (editText != null) {
            editText.setFocusable(enabled);
            editText.setFocusableInTouchMode(enabled);
        }
    }

    @Override
    public void setInfoVisible(boolean visible) {
        if (visible) {
            infoContainer.setVisibility(View.VISIBLE);
        } else {
            infoContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setListener(ExamInfoListener listener) {
        // With a null listener the add buttons do nothing, degree picks are still stored, and
        // school validation always fails.
        this.listener = listener;
    }
}
