/*
 * Forwards a tap on the check-in button to the owning CheckinFragment, which then starts the
 * check-in request.
 */
package com.solvilix.community.checkin;

import android.view.View;

class CheckinButtonClickListener implements View.OnClickListener {

  final CheckinFragment fragment;

  CheckinButtonClickListener(CheckinFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.checkin();
  }

}
