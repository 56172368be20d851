/*
 * Loads data in a chain: the join state is fetched first, and only then the user's check-in stats.
 * onCheckinDaysLoaded then shows the day count and enables the three type buttons only if creation
 * is allowed. A chosen type pushes fragments onto the back stack, with the entrance view hidden.
 * onBackPressed pops them and shows the entrance again once the last one is gone.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.group.fragment.CipherFragment;
import com.solvilix.community.group.fragment.CreateGroupFragment;
import com.solvilix.community.group.fragment.GroupIntroduceFragment;
import com.solvilix.community.group.type.CreateGroupType;
import com.solvilix.community.model.GroupJoinState;
import com.solvilix.community.model.UserStats;
import com.solvilix.widget.IndicatorWrapper;

/**
 * Start of creating a group. It loads whether the user may create one and their check-in days,
 * then offers the three group types. A type leads through its introduction, a code for a private
 * group, and the creation form.
 */
public class GroupCreateEntranceActivity extends CommunityActivity implements View.OnClickListener {
  private IndicatorWrapper indicator;
  private View entranceView;
  private TextView checkinText;
  private TextView stateText;
  private View[] typeButtons;

  /**
   * Package-private and read in onCheckinDaysLoaded; it may be null there.
   */
  GroupJoinState joinState;
  /**
   * Shown by onCheckinDaysLoaded through the format string.
   */
  int checkinDays;

  public static Intent createIntent(Context context) {
    return new Intent(context, GroupCreateEntranceActivity.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_group_create_entrance);
    setTitle("创建小组");
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new GroupCreateEntranceRetryListener(this));
    entranceView = findViewById(R.id.entrance);
    checkinText = (TextView) findViewById(R.id.checkin_days);
    stateText = (TextView) findViewById(R.id.state_hint);
    // The public, private and class buttons, all enabled or disabled together.
    typeButtons = new View[]{
        findViewById(R.id.create_public), findViewById(R.id.create_private), findViewById(R.id.create_class)};
    for (View button : typeButtons) {
      button.setOnClickListener(this);
    }

    loadData();
  }

  /**
   * Loads the join state first; GroupCreateEntranceStateCallback then leads to the check-in days.
   */
  final void loadData() {
    indicator.showLoading();
    getCommunityApi().getTeamJoinState(this, new GroupCreateEntranceStateCallback(this, GroupJoinState.class));
  }

  final void onJoinStateLoaded() {
    getCommunityApi().getBdcTodayStats(this, new GroupCreateEntranceStatsCallback(this, UserStats.class));
  }

  final void onCheckinDaysLoaded() {
    indicator.hideIndicator();
    // For example, 12 shows "你已累计打卡 12 天".
    checkinText.setText(String.format("你已累计打卡 %d 天", checkinDays));
    // A missing join state counts as not allowed, so the hint shows and all buttons are disabled.
    boolean canCreate = joinState != null && joinState.canCreate;
    stateText.setVisibility(canCreate ? View.GONE : View.VISIBLE);
    for (View button : typeButtons) {
      button.setEnabled(canCreate);
    }
  }

  final void showFailureIndicator() {
    indicator.showFailure();
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.create_public) {
      showIntroduce(CreateGroupType.CREATE_PUBLIC_GROUP);
    } else if (id == R.id.create_private) {
      showIntroduce(CreateGroupType.CREATE_PRIVATE_GROUP);
    } else if (id == R.id.create_class) {
      showIntroduce(CreateGroupType.CREATE_CLASS_GROUP);
    }
  }

  /**
   * type is final because the anonymous listener uses it after this method returns.
   */
  private void showIntroduce(final CreateGroupType type) {
    GroupIntroduceFragment fragment = GroupIntroduceFragment.newInstance(type);
    fragment.setContinueListener(new GroupIntroduceFragment.ContinueListener() {
      @Override
      public void onContinue() {
        onIntroduceContinue(type);
      }
    });
    showStep(fragment);
  }

  /**
   * A class is set up by mail, so its introduction ends the flow; a private group asks for its
   * code before the form.
   */
  private void onIntroduceContinue(final CreateGroupType type) {
    switch (type) {
      case CREATE_CLASS_GROUP:
        // Ends the activity, so the flow returns to the screen that opened it.
        finish();
        break;
      case CREATE_PRIVATE_GROUP:
        CipherFragment cipherFragment = CipherFragment.newInstance();
        cipherFragment.setSubmitListener(new CipherFragment.CipherSubmitListener() {
          @Override
          public void onSubmit(String code) {
            // The submitted code goes into the form along with the type.
            showStep(CreateGroupFragment.newInstance(type, code));
          }
        });
        showStep(cipherFragment);
        break;
      default:
        // Only public groups reach here, and they get an empty code.
        showStep(CreateGroupFragment.newInstance(type, ""));
        break;
    }
  }

  private void showStep(Fragment fragment) {
    // Hidden so that the step in the fragment container is the only thing visible.
    entranceView.setVisibility(View.GONE);
    // Adding each step to the back stack lets onBackPressed undo them one at a time.
    getSupportFragmentManager().beginTransaction()
        .replace(R.id.fragment_container, fragment)
        .addToBackStack(null)
        .commit();
  }

  @Override
  public void onBackPressed() {
    // popBackStack is asynchronous, so the count read just after it still includes the entry being
    // popped. With an intro and a cipher step the count is 2, and back removes the cipher while
    // the entrance stays hidden. At the next back the count is 1, so the intro is removed and the
    // entrance shows again.
    if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
      getSupportFragmentManager().popBackStack();
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        entranceView.setVisibility(View.VISIBLE);
      }
    } else {
      super.onBackPressed();
    }
  }
}
