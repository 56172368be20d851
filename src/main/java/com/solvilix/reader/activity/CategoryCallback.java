/*
 * Receives the user's current category for the word-filter screen and passes it to
 * loadCategoryNames; any API failure goes to onLoadFailed, without a toast.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.Category;

class CategoryCallback extends ModelCallback<Category> {

   final WordFilterActivity activity;

   CategoryCallback(WordFilterActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, Category category) {
      // A null body is ignored, so nothing is loaded and no failure is reported either.
      if (category != null) {
         activity.loadCategoryNames(category);
      }
   }

   @Override
   public void onFailure(ApiException error, JsonElement content) {
      activity.onLoadFailed();
   }
}
