/*
 * Moves the claimed wall's bottom link from list scroll deltas. Positive deltas add to a down
 * total and all others to an up total. Crossing 350 pixels either way slides the link (up shows
 * it, down hides it) and zeroes both totals.
 */
package com.solvilix.community.badge;

import android.view.View;

import com.solvilix.community.view.SolvilixListView;

class AttainedScrollListener implements SolvilixListView.ListScrollListener{


  final AttainedBadgeWallActivity activity;
  private int scrollDownDistance;
  private int scrollUpDistance;


  AttainedScrollListener(AttainedBadgeWallActivity activity) {
    this.activity = activity;
    this.scrollDownDistance = 0;
    this.scrollUpDistance = 0;
  }

  // Accumulates scroll distance; once 350 px is reached in one direction the container is toggled
  @Override public void onScrollChanged(View view, int firstVisibleItem, int dy) {
    if(dy > 0){
      scrollDownDistance += dy;
    }else{
      scrollUpDistance += dy;
    }
    // For example, deltas of -200 then -160 reach -360, so the link slides in and both totals
    // restart.
    if(scrollUpDistance <= -350){
      activity.showUnattainedContainer();
      reset();
    }
    if(scrollDownDistance >= 350){
      activity.hideUnattainedContainer();
      reset();
    }
  }

  private void reset(){
    scrollUpDistance = 0;
    scrollDownDistance = 0;
  }

}
