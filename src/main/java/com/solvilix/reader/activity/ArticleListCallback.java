/*
 * Handles an article-list response for ReadingActivity: it swaps the returned articles into the
 * activity, gives them to the article adapter with the current article id and purchase flag, and
 * hides the book menu indicator.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.BookArticle;

import java.util.List;

class ArticleListCallback extends ModelCallback<BookArticle> {

   final ReadingActivity activity;

   ArticleListCallback(ReadingActivity activity, Class clazz) {
      super(clazz);
      this.activity = activity;
   }

   @Override
   public void onSuccess(int statusCode, List<BookArticle> datas) {
      // Clearing before adding makes the list match the latest response rather than build up
      // across loads.
      activity.articles.clear();
      activity.articles.addAll(datas);
      activity.articleAdapter.setArticles(datas, activity.getArticleId(), activity.purchased);
      activity.bookMenuIndicator.hideIndicator();
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      // A toast is the fallback only when the activity's own error handling returns false.
      if (!activity.handleError(error)) {
         activity.showToast(error.getMessage());
      }
   }

}
