/*
 * Defines what the exam-information form offers to the code that drives it: building the form,
 * filling rows from saved InsuranceCompensation entries, reading entered values back, toggling
 * input, and showing warnings or clearing errors. ExamInfoListener carries user actions the other
 * way.
 */
package com.solvilix.community.insurance.compensation.view2;

import android.net.Uri;

import com.solvilix.community.model.InsuranceCompensation;
import com.solvilix.community.model.Schools;

import java.util.List;

public interface ExamInfoView {

    void setListener(ExamInfoListener listener);
    void setupForm(boolean isSetSchoolEnabled);
    void setSchools(Schools schools);
    void setMajorOptions(List<String> majorOptions);

    void setSchool(InsuranceCompensation compensation);
    void setDegreeType(InsuranceCompensation compensation);
    void setMajor(InsuranceCompensation compensation);
    void setExamNumber(InsuranceCompensation compensation);
    void setPhoneNumber(InsuranceCompensation compensation);
    void setAlipayAccount(InsuranceCompensation compensation);
    void loadTicketImage(InsuranceCompensation compensation);
    void loadTranscriptImage(InsuranceCompensation compensation);

    void setTicketImageUri(Uri uri);
    void setTranscriptImageUri(Uri uri);
    void setInputEnabled(boolean enabled);

    void setInfoVisible(boolean visible);

    long getSchoolId();
    int getDegreeType();
    int getMajor();
    String getExamNumber();
    String getPhoneNumber();
    String getAlipayAccount();
    Uri getTicketImageUri();
    Uri getTranscriptImageUri();

    void showTicketWarning();
    void showTranscriptWarning();

    void clearSchoolError();
    void clearDegreeError();
    void clearMajorError();
    void clearExamNumberError();
    void clearPhoneError();
    void clearAlipayError();

    /**
     * In ExamInfoViewImpl, isLocked returning true makes degree picks ignored, and
     * onDegreeTypeSelected receives the zero-based spinner position, not the stored type.
     */
    interface ExamInfoListener {
        boolean isLocked();
        void onTicketAddClick();
        void onTranscriptAddClick();
        void onSchoolNameChanged(String schoolName);
        void onDegreeTypeSelected(int i);
    }
}
