/*
 * Claims pending badges. loadBadges asks for the user's deferred badges, and ReceiveBadgesCallback
 * hands them to handleBadges. An empty result posts a sticky IgnoreNotifyEvent, shows a toast and
 * finishes. Otherwise every badge is marked DEFERRED, the status BadgeCardView shows with a claim
 * button, and the whole list goes to a BadgeOverlay. Closing that overlay finishes the activity,
 * and the indicator's retry reloads.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.event.IgnoreNotifyEvent;
import com.solvilix.community.media.EventBusHelper;
import com.solvilix.community.model.UserBadge;
import com.solvilix.widget.IndicatorWrapper;

import java.util.List;

/**
 * 领取徽章页面
 */

public class ReceiveBadgeActivity extends CommunityActivity implements BadgeOverlay.DismissListener{


  private IndicatorWrapper indicator;
  private BadgeOverlay badgeDialog;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_receive_badge);
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new ReceiveRetryListener(this));
    badgeDialog = new BadgeOverlay(this);
    badgeDialog.setDismissListener(this);
    loadBadges();
  }
  

  /**
   * Called from onCreate and again by ReceiveRetryListener after a failed load.
   */
  final void loadBadges(){
    showLoading();
    ((CommunityApi)account).getDeferredBadgerAwards(
        this,
        new ReceiveBadgesCallback(this, UserBadge.class)
    );
  }


  void handleBadges(List<UserBadge> userBadges){
    if(userBadges.isEmpty()){
      EventBusHelper.postSticky(new IgnoreNotifyEvent(0));
      showToast("没有可获取的徽章...");
      finish();
    }else{
      for(UserBadge userBadge:userBadges){
        userBadge.status = UserBadge.BadgeStatus.DEFERRED;
      }
      badgeDialog.showBadges(userBadges);
    }
  }




  /**
   * Registered in onCreate, so dismissing the overlay also closes this page.
   */
  @Override public void onDismissed() {
    finish();
  }



  private void showLoading() {
    if(indicator != null){
      indicator.showIndicator();
    }
  }

  final void showLoadError() {
    if(indicator != null){
      indicator.showFailure();
    }
  }

  final void hideLoading() {
    if(indicator != null){
      indicator.hideIndicator();
    }
  }

  public static Intent newIntent(Context context){
    return new Intent(context, ReceiveBadgeActivity.class);
  }



}
