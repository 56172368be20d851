/*
 * Lists the badges the user has not claimed yet. loadBadges requests them with an
 * UnAttainedBadgeCallback, renderBadges keeps the non-hidden ones as UNATTAINED adapter entries,
 * and a tap opens the badge in a BadgeOverlay. A scroll listener shows or hides the base
 * activity's float button, and back closes the overlay before it closes the page.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * 徽章墙_未领取页面
 */

public class UnAttainedBadgeWallActivity extends CommunityActivity implements BadgeListAdapter.BadgeClickListener{

  private IndicatorWrapper indicator;
  private BadgeOverlay badgeDialog;
  private BadgeListAdapter badgeAdapter;

  private SolvilixListView.ListScrollListener scrollListener = new UnAttainedScrollListener(this);


  /**
   * Does nothing when the base activity provides no float button; called by
   * UnAttainedScrollListener.
   */
  final void showFlaotButton() {
    if(getFloatButton() != null){
      getFloatButton().show();
    }
  }


  final void hideFlaotButton() {
    if(getFloatButton() != null){
      getFloatButton().hide();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_unattained_badge_wall);
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new UnAttainedRetryListener(this));
    SolvilixListView listView = (SolvilixListView) findViewById(R.id.listview);
    badgeAdapter = new BadgeListAdapter(this);
    badgeAdapter.setOnBadgeClickListener(this);
    listView.setAdapter(badgeAdapter);
    listView.setOnScrollChangedListener(scrollListener);
    badgeDialog = new BadgeOverlay(this);
    loadBadges();
  }


  final void loadBadges(){
    showLoading();
    ((CommunityApi)account).getNotAchievedBadgerAwards(
        UnAttainedBadgeWallActivity.this,
        new UnAttainedBadgeCallback(this, UserBadge.class)
    );
  }


  /**
   * A null or empty list changes nothing: the adapter keeps what it had, and no empty state is
   * shown. Hidden badges are dropped entirely. For example, four badges with one hidden give three
   * entries, each marked UNATTAINED, the status BadgeCardView draws in grayscale with no buttons.
   */
  void renderBadges(List<UserBadge> userBadges){
    if(userBadges != null && !userBadges.isEmpty()){
      List<UserBadge> availableBadges = new ArrayList<UserBadge>();
      for(UserBadge userBadge:userBadges){
        if(!userBadge.isHidden){
          userBadge.status = UserBadge.BadgeStatus.UNATTAINED;
          availableBadges.add(userBadge);
        }
      }
      badgeAdapter.setBadges(availableBadges, true);

    }
  }



  @Override public void onBadgeClick(UserBadge userBadge) {
    badgeDialog.showBadge(userBadge);
  }



  private void showLoading() {
    if(indicator != null){
      indicator.showIndicator();
    }
  }

  final void hideLoading() {
    if(indicator != null){
      indicator.hideIndicator();
    }
  }

  final void showLoadError() {
    if(indicator != null){
      indicator.showFailure();
    }
  }


  /**
   * An open overlay is closed first; the page finishes only when hide reports false.
   */
  @Override public void onBackPressed() {
    boolean success = badgeDialog.hide();
    if(!success){
      finish();
    }
  }

  public static Intent newIntent(Context context){
    return new Intent(context, UnAttainedBadgeWallActivity.class);
  }


}
