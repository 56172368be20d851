/*
 * Shows the check-in button and submits a check-in when it is tapped. CheckinSubmitCallback then
 * dismisses the progress and tells the host activity through CheckinListener.
 */
package com.solvilix.community.checkin;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.net.ApiModel;

public class CheckinFragment extends BaseFragment<ApiModel> {

  CheckinListener listener;

  public interface CheckinListener {
    /**
     * 打卡成功后触发该回调
     */
    void onCheckedIn();
  }

  public static CheckinFragment newInstance() {
    return new CheckinFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The host activity must implement CheckinListener, or this cast throws ClassCastException.
    listener = (CheckinListener) activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_fragment_checkin, container, false);

    view.findViewById(R.id.checkin).setOnClickListener(new CheckinButtonClickListener(this));

    return view;
  }

  final void checkin() {
    // Progress is shown before the request starts, and the success path of CheckinSubmitCallback
    // dismisses it.
    showProgress();
    CheckinApi.checkin(getActivity(), "", new CheckinSubmitCallback(this));
  }

}
