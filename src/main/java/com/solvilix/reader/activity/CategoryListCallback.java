/*
 * Turns a raw JSON object that maps category numbers to names into Category objects, then shows
 * them together with the selected category given at construction and ends the loading state. It
 * reads the JsonElement directly instead of a model class because the categories arrive as object
 * keys rather than as an array. API errors end loading through onLoadFailed.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.JsonResponseHandler;
import com.solvilix.reader.model.Category;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

class CategoryListCallback extends JsonResponseHandler {

   final WordFilterActivity activity;
   final Category category;

   CategoryListCallback(WordFilterActivity activity, Category selected) {
      super();
      this.activity = activity;
      this.category = selected;
   }

   @Override
   public void onData(int statusCode, JsonElement data) {
      List<Category> categories = new ArrayList<>();
      // each key is a category number, its value the category's name
      Set<Map.Entry<String, JsonElement>> objs = data.getAsJsonObject().entrySet();
      for (Map.Entry<String, JsonElement> entry : objs) {
         Category category = new Category();
         // Integer.parseInt throws NumberFormatException on a non-numeric key, which stops the
         // loop before showCategories runs.
         category.category = Integer.parseInt(entry.getKey());
         category.name = entry.getValue().getAsString();
         categories.add(category);
      }
      activity.showCategories(categories, category);
      activity.onLoadFinished();
   }

   @Override
   public void onApiError(ApiException error, JsonElement data) {
      activity.onLoadFailed();
   }
}
