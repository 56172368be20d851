/*
 * Receives a loaded Checkin; UnableCheckinPresenter uses it to start loading tasks.
 */
package com.solvilix.community.checkin.presenter;

import com.solvilix.community.model.Checkin;

public interface CheckinLoadListener {

  void onCheckinLoaded(Checkin checkin);

}
