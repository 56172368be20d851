/*
 * Dialog form where the user enters a username and picks a certificate image, then submits both to
 * the host activity. Tapping the certificate text opens the picture list for a result.
 * onActivityResult rebuilds the preview from the first selected image, and each preview's cancel
 * control removes it through ImageCancelListener. The picked images live in the static
 * ImageSelector state, which is cleared when the activity is created and cleared again in
 * onDestroy. submitInfo checks the input and passes the username and first selected Uri to the
 * SubmitListener.
 */
package com.solvilix.community.insurance2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;
import com.solvilix.util.AppInitializer;

import org.apache.commons.lang.StringUtils;

/**
 * 保险-申请表单
 *     --> 展示个人信息填写界面及提交按钮;
 *     --> 展示选择图片的按钮;
 */
public class InsuranceInfoFragment extends DialogFragment implements
        View.OnClickListener {

    /**
     * Passed to setStyle as the theme; 0 there means the default theme for the style.
     */
    private static final int REQUEST_NONE = 0;
    private static final int REQUEST_PICTURE = 100;
    private CommunityActivity communityActivity;
    private SubmitListener listener;
    private EditText usernameInput;
    private TextView certificateText;
    private Button confirmButton;
    private LinearLayout imagesContainer;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a CommunityActivity that also implements SubmitListener; any other host
        // throws ClassCastException here.
        this.communityActivity = (CommunityActivity) activity;
        this.listener = (SubmitListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setStyle(STYLE_NO_TITLE, REQUEST_NONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.biz_fragment_upload_insurance_info, container,
                false);

        // getDialog is non-null only when the fragment is shown as a dialog.
        getDialog().setCanceledOnTouchOutside(true);

        confirmButton = (Button) view.findViewById(R.id.confirm);
        usernameInput = (EditText) view.findViewById(R.id.username);
        certificateText = (TextView) view.findViewById(R.id.certificate);
        imagesContainer = (LinearLayout) view.findViewById(R.id.images_container);

        // 設置事件監聽
        confirmButton.setOnClickListener(this);
        // Username clicks reach onClick but match neither id, so they do nothing.
        usernameInput.setOnClickListener(this);
        certificateText.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts each form with an empty image selection.
        ImageSelector.clear();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Previews are rebuilt only for the picture request with result code 34, and only while
        // the host activity is not finishing.
        if (requestCode == REQUEST_PICTURE
                && resultCode == 34
                && isActivityAlive()) {
            // Old previews are removed first; the break then stops after the first selected Uri,
            // so at most one preview appears. If that first image fails to decode, nothing is
            // shown even when more images are selected.
            imagesContainer.removeAllViews();
            for (Uri uri : ImageSelector.getSelectedUris()) {
                PhotoItemView imageView = new PhotoItemView(getActivity());
                Bitmap bitmap = AppInitializer.decodeBitmap(getActivity(), uri);
                if (bitmap != null) {
                    // The preview is square at half the confirm button's width; a 600 px button
                    // gives a 300 by 300 preview.
                    int size = confirmButton.getWidth() / 2;
                    imageView.setTag(uri);
                    imageView.setBitmap(bitmap, size, size);
                    imageView.setOnCancelClickListener(new ImageCancelListener(this));
                    imagesContainer.addView(imageView);
                }
                break; // 只展示第一张图
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 打开图片选择器
        if (v.getId() == R.id.certificate) {
            this.startActivityForResult(PictureListActivity.createIntent(getActivity(), 2),
                    REQUEST_PICTURE);
        }

        if (v.getId() == R.id.confirm) {
            submitInfo();
        }
    }

    /**
     * The username is trimmed and checked before the image, so with both missing only the username
     * toast appears. Only the first selected Uri is submitted.
     */
    private void submitInfo() {
        String username = StringUtils.trim(usernameInput.getText().toString());

        if (StringUtils.isBlank(username)) {
            showToast("请输入用户名");
        } else if (ImageSelector.isSelectionEmpty()) {
            showToast("请上传证件");
        } else {
            if (listener != null) {
               listener.onSubmit(username, ImageSelector.getSelectedUris().get(0));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImageSelector.clearSelection();
    }

    private void showToast(String msg) {
        // Skips the toast when the fragment is not attached or the host is finishing.
        if (isActivityAlive()) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isActivityAlive() {
        // False before onAttach sets the activity.
        return communityActivity != null && !communityActivity.isFinishing();
    }

    public interface SubmitListener {
        void onSubmit(String username, Uri certificateUri);
    }

}
