/*
 * Shows or hides the unclaimed wall's float button from scroll deltas. Positive deltas build a
 * down total and all others an up total. Once either total reaches 350 pixels, the button changes
 * and both totals restart at zero.
 */
package com.solvilix.community.badge;

import android.view.View;

import com.solvilix.community.view.SolvilixListView;

class UnAttainedScrollListener implements SolvilixListView.ListScrollListener{


  final UnAttainedBadgeWallActivity activity;
  private int scrollDownDistance;
  private int scrollUpDistance;


  UnAttainedScrollListener(UnAttainedBadgeWallActivity activity) {
    this.activity = activity;
    this.scrollDownDistance = 0;
    this.scrollUpDistance = 0;
  }

  // Accumulates scroll distance; once 350 px is reached in one direction the button is toggled
  @Override public void onScrollChanged(View view, int firstVisibleItem, int dy) {
    if(dy > 0){
      scrollDownDistance += dy;
    }else{
      scrollUpDistance += dy;
    }
    if(scrollUpDistance <= -350){
      activity.hideFlaotButton();
      reset();
    }
    // Reaching 350 downward shows the button, for example with deltas of 120, 120 and 110;
    // reaching -350 upward hides it.
    if(scrollDownDistance >= 350){
      activity.showFlaotButton();
      reset();
    }
  }

  private void reset(){
    scrollUpDistance = 0;
    scrollDownDistance = 0;
  }

}
