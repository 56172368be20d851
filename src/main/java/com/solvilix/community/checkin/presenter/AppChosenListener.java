/*
 * Receives the app the user chose, as a token and a name.
 */
package com.solvilix.community.checkin.presenter;

public interface AppChosenListener {

  void onAppChosen(String token, String name);

}
