/*
 * Hosts a presenter-driven view for a Checkin passed in through the fragment's arguments, and
 * passes the presenter's results on to the host CheckinActivity. Call order matters. onCreateView
 * builds the layout, the presenter and a reading dialog. onActivityCreated, which runs later,
 * decodes the Checkin and calls presenter.onCheckinLoaded. onMessage is forwarded to the
 * activity's onSelected and onDone to its onCancel. showDialog opens the reading dialog unless it
 * is already added.
 */
package com.solvilix.community.checkin.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.base.BaseApplication;
import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.checkin.CheckinActivity;
import com.solvilix.community.checkin.presenter.CheckinLoadListener;
import com.solvilix.community.checkin.presenter.impl.UnableCheckinPresenter;
import com.solvilix.community.checkin.view.impl.UnableCheckinLayout;
import com.solvilix.community.model.Checkin;
import com.solvilix.model.Model;
import com.solvilix.net.ApiModel;

import org.apache.commons.lang.StringUtils;

/**
 * 打卡对话框
 */
public class UnableCheckinDialog extends BaseFragment<ApiModel> implements UnableCheckinView {

    private CheckinActivity activity;
    private CheckinLoadListener presenter;
    private ReadingCheckinDialog readingDialog;

    /**
     * The Checkin travels as JSON under "checkin_info", and onActivityCreated rebuilds it with Model.fromJson.
     */
    public static UnableCheckinDialog newInstance(Checkin checkin) {
        UnableCheckinDialog unableCheckinDialog = new UnableCheckinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("checkin_info", Model.toJson(checkin));
        unableCheckinDialog.setArguments(bundle);

        return unableCheckinDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (CheckinActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.biz_fragment_unable_checkin, container, false);
        // A new reading dialog is made each time the view is created, and showDialog reuses that
        // instance.
        readingDialog = new ReadingCheckinDialog();
        UnableCheckinLayout layout = new UnableCheckinLayout(view);
        presenter = new UnableCheckinPresenter((CommunityActivity) getActivity(), this, layout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String bundleString = getArguments().getString("checkin_info");
        // Without a non-blank checkin_info string, the presenter is never given a checkin.
        if (StringUtils.isNotBlank(bundleString)) {
            Checkin checkin = Model.fromJson(bundleString, Checkin.class);
            presenter.onCheckinLoaded(checkin);
        }

    }

    @Override
    public void onMessage(String msg) {
        activity.onSelected(msg);
    }

    @Override
    public void onDone() {
        activity.onCancel();
    }

    @Override
    public String getToken() {
        // The token returned is the application's app id, so the app's Application class must be a
        // BaseApplication.
        BaseApplication app = (BaseApplication) getActivity().getApplication();
        return app.getAppId();
    }

    @Override
    public void showDialog() {
        FragmentTransaction t = getActivity().getSupportFragmentManager().beginTransaction();
        // TRANSIT_FRAGMENT_FADE
        t.setTransition(4099);
        // Adding a fragment that is already added throws, so repeated calls show the dialog only
        // once.
        if (!readingDialog.isAdded()) {
            readingDialog.show(t, "dialog");
        }
    }
}
