/*
 * Shows a reading check-in chooser whose layout is driven by an AppCheckinPresenter, with this
 * dialog acting as the presenter's listener. Picking an app or cancelling is passed on to the host
 * CheckinActivity, and then the dialog closes. The host must be both a CheckinActivity and a
 * CommunityActivity, or the casts in onAttach and onCreateView fail.
 */
package com.solvilix.community.checkin.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.CheckinActivity;
import com.solvilix.community.checkin.presenter.impl.AppCheckinPresenter;
import com.solvilix.community.checkin.view.impl.ReadingCheckinLayout;

/**
 * 阅读打卡对话框
 */
public class ReadingCheckinDialog extends DialogFragment implements CheckinDialogListener {
    private static final int initialState = 0;
    private CheckinActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CheckinActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        // Style 1 is STYLE_NO_TITLE, the same untitled style the other dialogs here use.
        setStyle(1, initialState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.biz_fragment_reading_dialog, container, false);
        ReadingCheckinLayout layout = new ReadingCheckinLayout(view);
        AppCheckinPresenter p = new AppCheckinPresenter((CommunityActivity) getActivity(), this, layout);
        p.onAppChosen("云帆快讯", "云帆书屋");
        return view;
    }

    @Override
    public void onSelected(String app) {
        // 阅读打卡
        activity.onSelected(app);
        // dismissAllowingStateLoss lets the dismissal go through even after the activity has saved
        // its instance state.
        dismissAllowingStateLoss();    // 关闭对话框
    }

    @Override
    public void onCancel() {
        // 取消选择
        activity.onCancel();
        dismissAllowingStateLoss();   // 关闭对话框
    }

}
