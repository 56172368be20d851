/*
 * Fills the review editor from the user's review fetched from the server when no local draft
 * exists; a failed fetch is reported through onDraftLoadFailed.
 */
package com.solvilix.reader.activity;

import com.google.gson.JsonElement;
import com.solvilix.net.ApiException;
import com.solvilix.net.ModelCallback;
import com.solvilix.reader.model.ArticleReview;

class DraftCallback extends ModelCallback<ArticleReview> {

   final DraftLoadAction parent;

   DraftCallback(DraftLoadAction parent, Class clazz) {
      super(clazz);
      this.parent = parent;
   }

   @Override
   public void onSuccess(int statusCode, ArticleReview myReview) {
      parent.activity.reviewEdit.setText(myReview.review.trim());
      // Using the trimmed length keeps the cursor index inside the text that was just set.
      parent.activity.reviewEdit.setSelection(myReview.review.trim().length());
      parent.activity.onDraftLoaded();
   }

   @Override
   public void onFailure(ApiException error, JsonElement response) {
      parent.activity.onDraftLoadFailed();
   }

}
