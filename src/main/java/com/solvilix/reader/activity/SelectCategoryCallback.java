/*
 * After the server confirms a category change, checks the radio button whose tag equals the
 * returned category and unchecks the others. It then marks the change, sets result 400 or 300
 * depending on fromArticleReview, and hides the progress.
 */
package com.solvilix.reader.activity;

import android.widget.RadioButton;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Category;

class SelectCategoryCallback extends ModelCallback<Category> {

   final WordFilterActivity activity;

   SelectCategoryCallback(WordFilterActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, Category category) {
      if (category != null) {
         for (RadioButton rb : activity.categoryButtons) {
            // Every button's tag must be an Integer, or this cast throws.
            int rbCategory = (Integer) rb.getTag();
            if (category.category == rbCategory) {
               rb.setChecked(true);
            } else {
               rb.setChecked(false);
            }
         }
         activity.categoryChanged = true;
         if (activity.fromArticleReview) {
            activity.setResult(400);
         } else {
            activity.setResult(300);
         }
         activity.hideProgress();
      }
   }

   @Override
   public void onFailure(ApiException error, JsonElement content) {
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }
}
