/*
 * Drives the compensation claim screen for one insurance plan. showPlan maps the plan's
 * compensation status to a display status, and for some statuses it loads saved entries that flow
 * through CompensationListCallback and AcademicTypeCallback into fillForm. Submission starts in
 * FormSubmitHandler and goes through uploadImagesAndSubmit, which compresses any picked images on
 * background tasks. Their callbacks clear the uploading flags and call submitForm, which sends
 * only when no flag is left set. The helper classes in this package read and write the
 * package-private fields directly, so those fields are the shared state of the whole flow.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.solvilix.community.AppContext;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.insurance.NetworkErrorHelper;
import com.solvilix.community.insurance.callback.impl.EmptyInsuranceAction;
import com.solvilix.community.insurance.compensation.view.CompensationView;
import com.solvilix.community.insurance.compensation.view2.ExamInfoView;
import com.solvilix.community.insurance.compensation.view2.ProgressView;
import com.solvilix.community.insurance.ui.IndicatorPresenter;
import com.solvilix.community.insurance.ui.LoadingView;
import com.solvilix.community.media.DateFormatter;
import com.solvilix.community.model.InsuranceCompensation;
import com.solvilix.community.model.UserInsurance;
import com.solvilix.util.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompensationPresenter extends EmptyInsuranceAction implements CompensationView {

    /**
     * Main screen view. execute sets it, statusView and formView to null, so code that can run
     * later checks them first.
     */
    com.solvilix.community.insurance.compensation.view2.CompensationPresenter view;
    ProgressView statusView;
    ExamInfoView formView;
    LoadingView progressView;
    IndicatorPresenter planStateView;
    UserInsurance.UserInsurancePlan plan;
    /**
     * Set while a compression task for that image is pending; submitForm does nothing until both
     * are false.
     */
    boolean backImageUploading;
    boolean frontImageUploading;
    /**
     * Compressed bytes stored by the image callbacks. A failed compression leaves the earlier
     * value, or null if there is none.
     */
    byte[] frontImageData;
    byte[] backImageData;

    private static final String KEY_PHONE = "phone";
    private static final String KEY_ALIPAY = "alipay";
    private static final String KEY_EXAM_TICKET = "exam_ticket";
    private static final String KEY_TRANSCRIPT = "transcript";
    private static final String KEY_TICKET_NUM = "ticket_num";
    private static final String KEY_SCHOOL = "school";
    private static final String KEY_ACADEMIC_TYPE = "academic_type";
    private static final String KEY_MAJOR = "major";

    private long planId;


    /**
     * Makes setupForm run at most once per presenter, whichever status first shows the form.
     */
    private boolean categoryInitialized = false;
    /**
     * -1 means no saved academic type. In that case CompensationListCallback fills the form
     * directly and isLocked returns false.
     */
    int academicType = -1;

    List<String> academicTypes = new ArrayList<>();

    /**
     * Saved entries keyed by name, read through the KEY_ constants; a name with no entry yields
     * null.
     */
    HashMap<String, InsuranceCompensation> compensationsByName = new HashMap<>();

    /**
     * When non-blank, FormSubmitHandler accepts the form without a newly picked ticket image.
     */
    String examTicketValue;

    /**
     * When non-blank, FormSubmitHandler accepts the form without a newly picked transcript image.
     */
    String transcriptValue;

    /**
     * Consumed by SchoolSearchHandler.isLocked, which flips it to false the first time it returns
     * true.
     */
    boolean pendingAutoFill = true;

    /**
     * True while the academic-type load started from saved entries runs. It suppresses the
     * progress view and makes AcademicTypeCallback call fillForm.
     */
    boolean loadingAcademicTypes;

    /**
     * view, planStateView and formView are dereferenced here to attach listeners, so they must be
     * non-null; progressView and statusView are only stored.
     */
    public CompensationPresenter(com.solvilix.community.insurance.compensation.view2.CompensationPresenter view, LoadingView progressView, IndicatorPresenter planStateView, ProgressView statusView, ExamInfoView formView) {
        this.view = view;
        this.progressView = progressView;
        this.planStateView = planStateView;
        this.statusView = statusView;
        this.formView = formView;
        this.view.setOnReadyListener(new FormSubmitHandler(this));
        this.planStateView.setRetryListener(new PlanStateHandler(this));
        this.formView.setListener(new SchoolSearchHandler(this));
    }

    @Override
    public void execute() {
        super.execute();
        view = null;
        statusView = null;
        formView = null;
    }

    @Override
    public void showPlan(UserInsurance.UserInsurancePlan plan) {
        this.plan = plan;
        this.planId = plan.id;
        // Statuses 0, 1 and 2 also load the saved entries. -1, 3 and 4 only change the display,
        // and any other value does nothing.
        switch (plan.compensationStatus) {
            case -1:
                // For -1 the sign of compensationDueIn decides: 0 gives 37, a positive value such
                // as 5 gives 33, and a negative one gives 40.
                if (plan.exam.compensationDueIn == 0) {
                    showStatus(37);
                } else if (plan.exam.compensationDueIn > 0) {
                    showStatus(33);
                } else {
                    showStatus(40);
                }
                break;
            case 0:
                showStatus(34);
                loadCompensations(plan.id);
                break;
            case 2:
                showStatus(38);
                loadCompensations(plan.id);
                break;
            case 1:
                showStatus(35);
                loadCompensations(plan.id);
                break;
            case 3:
                showStatus(36);
                break;
            case 4:
                showStatus(39);
                break;
        }
    }

    /**
     * Sends the status and formatted due date to statusView. Statuses 33 and 38 enable input and
     * submit, 34 and 35 show the form read-only, and 36, 37, 39 and 40 hide its details. Other
     * codes only reach statusView.
     */
    final void showStatus(int status) {
        if (statusView != null) {
            statusView.showStatus(status, DateFormatter.formatChineseDate(plan.exam.compensationDueDate));
        }
        switch (status) {
            case 33:
            case 38:
                if (formView != null) {
                    formView.setInputEnabled(true);
                    // The flag stops setupForm from rebuilding the form when a later status shows
                    // it again, such as 34 after a successful submit.
                    if (!categoryInitialized) {
                        categoryInitialized = true;
                        boolean nineCategory = plan.exam.categoryId == 9;
                        formView.setupForm(nineCategory);
                    }
                    formView.setInfoVisible(true);
                }
                if (view != null) {
                    view.showMessage(plan.exam.name);
                    view.showError(plan.dateJoined.replaceAll("-", ".") + " — " + plan.exam.date.replaceAll("-", "."));
                    view.setSubmitEnabled(true);
                }
                break;
            case 34:
                if (formView != null) {
                    formView.setInputEnabled(false);
                    if (!categoryInitialized) {
                        categoryInitialized = true;
                        boolean nineCategory = plan.exam.categoryId == 9;
                        formView.setupForm(nineCategory);
                    }
                    formView.setInfoVisible(true);
                }
                if (view != null) {
                    view.showMessage(plan.exam.name);
                    view.showError(plan.dateJoined.replaceAll("-", ".") + " — " + plan.exam.date.replaceAll("-", "."));
                    view.setSubmitEnabled(false);
                }
                break;
            case 35:
                if (formView != null) {
                    formView.setInputEnabled(false);
                    if (!categoryInitialized) {
                        categoryInitialized = true;
                        boolean nineCategory = plan.exam.categoryId == 9;
                        formView.setupForm(nineCategory);
                    }
                    formView.setInfoVisible(true);
                }
                if (view != null) {
                    view.showMessage(plan.exam.name);
                    view.showError(plan.dateJoined.replaceAll("-", ".") + " — " + plan.exam.date.replaceAll("-", "."));
                    view.setSubmitEnabled(false);
                }
                break;
            case 36:
            case 37:
            case 39:
            case 40:
                if (formView != null) {
                    formView.setInfoVisible(false);
                }
                if (view != null) {
                    view.showMessage(plan.exam.name);
                    view.showError(plan.dateJoined.replaceAll("-", ".") + " — " + plan.exam.date.replaceAll("-", "."));
                    view.setSubmitEnabled(false);
                }
                break;
        }
    }

    /**
     * Puts the indicator into loading and requests the plan's saved entries;
     * CompensationListCallback handles the reply.
     */
    private void loadCompensations(long planId) {
        planStateView.showLoading();
        CommunityApi.getInstance().getInsuranceCompensation(AppContext.getContext(), planId, new CompensationListCallback(this, InsuranceCompensation.class));
    }

    @Override
    public void loadAcademicTypes(int degree) {
        // Only a load not started from saved entries, such as a degree change, shows the progress
        // view; AcademicTypeCallback dismisses it on either outcome.
        if (!loadingAcademicTypes) {
            progressView.show();
        }
        CommunityApi.getInstance().getMajorCompensations(AppContext.getContext(), degree, new AcademicTypeCallback(this));
    }

    /**
     * Each formView setter gets the whole saved InsuranceCompensation, or null when no entry with
     * that name exists.
     */
    final void fillForm() {
        if (formView != null) {
            // school, degree and major only apply to exams of category 9
            boolean showSchoolFields = plan.exam.categoryId == 9;
            formView.setExamNumber(compensationsByName.get(KEY_TICKET_NUM));
            formView.setPhoneNumber(compensationsByName.get(KEY_PHONE));
            formView.setAlipayAccount(compensationsByName.get(KEY_ALIPAY));
            formView.loadTicketImage(compensationsByName.get(KEY_EXAM_TICKET));
            formView.loadTranscriptImage(compensationsByName.get(KEY_TRANSCRIPT));
            if (showSchoolFields) {
                formView.setSchool(compensationsByName.get(KEY_SCHOOL));
                formView.setDegreeType(compensationsByName.get(KEY_ACADEMIC_TYPE));
                formView.setMajor(compensationsByName.get(KEY_MAJOR));
            }
        }
    }

    /**
     * A true front sets the ticket image and false sets the transcript image; the call is ignored
     * once execute has cleared formView.
     */
    @Override
    public void setImage(boolean front, Uri uri) {
        if (formView != null) {
            if (front) {
                formView.setTicketImageUri(uri);
            } else {
                formView.setTranscriptImageUri(uri);
            }
        }
    }

    /**
     * onPostExecute runs on the main thread, so when this runs there both flags are set before
     * either callback can submit. Whichever task finishes last triggers the send. With no image
     * picked, the form is sent at once without image bytes.
     */
    final void uploadImagesAndSubmit() {
        progressView.show();
        Context context = AppContext.getContext();
        long planId = this.planId;
        String phoneNumber = formView.getPhoneNumber();
        String alipay = formView.getAlipayAccount();
        String examNumber = formView.getExamNumber();
        // For exams outside category 9, -1 is sent for school, degree and major.
        long school = -1;
        int degreeType = -1;
        int major = -1;
        if (plan.exam.categoryId == 9) {
            school = formView.getSchoolId();
            degreeType = formView.getDegreeType();
            major = formView.getMajor();
        }
        //获取准考证地址
        Uri imageUri = formView.getTicketImageUri();
        if (imageUri != null) {
            frontImageUploading = true;
            String imagePath = resolveImagePath(context, imageUri);
            ImageCompressTask task = new ImageCompressTask(imagePath, new FrontImageCallback(this));
            task.execute();
        }
        //成绩单
        imageUri = formView.getTranscriptImageUri();
        if (imageUri != null) {
            backImageUploading = true;
            String imagePath = resolveImagePath(context, imageUri);
            ImageCompressTask task = new ImageCompressTask(imagePath, new BackImageCallback(this));
            task.execute();
        }
        if (!frontImageUploading && !backImageUploading) {
            CommunityApi.getInstance().submitInsuranceCompensation(context, planId, phoneNumber, alipay, examNumber, school, degreeType, major, null, null, new SubmitCallback(this));
        }
    }

    /**
     * Returns early while either compression is pending. For example, if both images are picked,
     * the ticket finishing first returns here, and the transcript finishing then sends both
     * arrays.
     */
    final void submitForm() {
        if (frontImageUploading || backImageUploading) {
            return;
        }
        Context context = AppContext.getContext();
        long planId = this.planId;
        String phoneNumber = formView.getPhoneNumber();
        String alipay = formView.getAlipayAccount();
        String examNumber = formView.getExamNumber();
        long school = -1;
        int degreeType = -1;
        int major = -1;
        if (plan.exam.categoryId == 9) {
            school = formView.getSchoolId();
            degreeType = formView.getDegreeType();
            major = formView.getMajor();
        }
        CommunityApi.getInstance().submitInsuranceCompensation(context, planId, phoneNumber, alipay, examNumber, school, degreeType, major, frontImageData, backImageData, new ResubmitCallback(this));
    }

    /**
     * Looks up a content uri's file path through the MediaStore DATA column. It returns an empty
     * string when there is no cursor or no row, and it closes the cursor on every path.
     */
    private String resolveImagePath(Context context, Uri imageUri) {
        Cursor c = null;
        try {
            String[] param = new String[]{MediaStore.Images.Media.DATA};
            c = context.getContentResolver().query(imageUri, param, null, null, null);
            if (c == null) {
                return "";
            }
            int index = c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!c.moveToFirst()) {
                return "";
            }
            return c.getString(index);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Compresses one image off the main thread and reports to its callback; the path comes from
     * the constructor, and execute's arguments are ignored.
     */
    private class ImageCompressTask extends AsyncTask<String, Void, byte[]> {
        private String imagePath;
        private ImageCallback callback;

        public ImageCompressTask(String imagePath, ImageCallback callback) {
            this.imagePath = imagePath;
            this.callback = callback;
        }

        @Override
        protected byte[] doInBackground(String... strings) {
            return AppInitializer.compressImage(imagePath, 200);
        }

        @Override
        protected void onPostExecute(byte[] data) {
            // A null or empty result counts as failure: a toast is shown and onImageFailed still
            // lets submission continue.
            if (data != null && data.length > 0) {
                if (callback != null) {
                    callback.onImageReady(data);
                }
            } else {
                NetworkErrorHelper.showToast("压缩图片失败！");
                if (callback != null) {
                    callback.onImageFailed();
                }
            }
        }
    }

    /**
     * Each implementation must clear its uploading flag before calling submitForm, or the request
     * is never sent.
     */
    interface ImageCallback {
        void onImageReady(byte[] data);

        void onImageFailed();
    }
}
