package com.solvilix.community.checkin;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RateAppClickListener implements DialogInterface.OnClickListener {

  final CheckinWebFragment fragment;

  RateAppClickListener(CheckinWebFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {
    dialogInterface.dismiss();
    // startActivity throws when no app handles the URI, and that case shows a toast instead.
    try {
      Uri uri = Uri.parse("market://details?id=" + this.fragment.getActivity().getPackageName());
      this.fragment.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    } catch (Exception e) {
      this.fragment.showToast("抱歉！本地没有安装应用商店，无法评价");
    }
  }

}
