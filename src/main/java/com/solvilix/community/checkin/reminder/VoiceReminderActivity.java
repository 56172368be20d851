/*
 * Hosts the voice reminder screen, swapping one panel between the intro fragment and the settings
 * fragment. onCreate shows a loading indicator and requests the current options, whose reply goes
 * to ReminderOptionsCallback. FailureListener handles indicator failures. showVoiceIntro and
 * showOptions are the two ways the panel is filled. Closing the intro reloads the options, and
 * opening from a notification first posts a sticky IgnoreNotifyEvent.
 */
package com.solvilix.community.checkin.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.ReminderOptions;
import com.solvilix.widget.IndicatorWrapper;

/**
 * 语音服务界面
 */
public class VoiceReminderActivity extends CommunityActivity implements VoiceReminderFragment.IntroDismissListener {

  IndicatorWrapper indicator;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.biz_activity_checkin_reminder);

    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new FailureListener(this));


    // Only getNotifyIntent sets this flag; getStartIntent leaves it false.
    if (getIntent().getBooleanExtra("notify", false)) {
      // 由通知打开
      EventBusHelper.postSticky(new IgnoreNotifyEvent(27));
    }

    loadReminderOptions();
  }

  final void loadReminderOptions() {
    indicator.showLoading();
    getCommunityApi().getVoiceRemind(VoiceReminderActivity.this,
        new ReminderOptionsCallback(this, ReminderOptions.class));
  }

  final void showVoiceIntro() {
    VoiceReminderFragment fragment = VoiceReminderFragment.newInstance();
    // The activity listens here so that onIntroClosed can reload the options.
    fragment.setListener(this);
    replaceFragment(fragment);
  }


  void showOptions(ReminderOptions options) {
    replaceFragment(ReminderSettingsFragment.newInstance(options));
  }

  /**
   * A null fragment is ignored, as is any call while fm.isDestroyed() returns true.
   */
  private void replaceFragment(Fragment fragment) {
    FragmentManager fm = getSupportFragmentManager();
    if (fragment == null || fm.isDestroyed()) {
      return;
    }

    FragmentTransaction ft = fm.beginTransaction();
    // Transition 0 means no transition animation for the swap.
    ft.setTransition(0);
    ft.replace(R.id.panel, fragment);
    // Allows the swap even when a network reply arrives after state was saved, at the cost of the
    // change possibly being lost on restore.
    ft.commitAllowingStateLoss();
  }

  @Override
  public void onIntroClosed() {
    loadReminderOptions();
  }

  public static Intent getStartIntent(Context context) {
    return new Intent(context, VoiceReminderActivity.class);
  }

  public static Intent getNotifyIntent(Context context) {
    Intent intent = new Intent(context, VoiceReminderActivity.class);
    intent.putExtra("notify", true);
    return intent;
  }
}
