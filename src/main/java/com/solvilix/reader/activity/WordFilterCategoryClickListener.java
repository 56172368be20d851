/*
 * Passes the Integer category number stored as the clicked view's tag to selectCategory; any other
 * kind of tag makes the cast throw.
 */
package com.solvilix.reader.activity;

import android.view.View;

class WordFilterCategoryClickListener implements View.OnClickListener {

   final WordFilterActivity activity;

   WordFilterCategoryClickListener(WordFilterActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      activity.selectCategory((Integer) v.getTag());
   }

}
