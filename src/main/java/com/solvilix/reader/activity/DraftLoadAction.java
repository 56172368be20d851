/*
 * Consumes the locally stored draft emitted for the review editor. A non-blank draft goes straight
 * into the editor, with the cursor at the end of the trimmed text. A blank or null draft instead
 * starts a server request for the user's review of this article, handled by DraftCallback.
 */
package com.solvilix.reader.activity;

import com.solvilix.reader.ReadingApi;
import com.solvilix.reader.model.ArticleReview;

import org.apache.commons.lang.StringUtils;

import rx.functions.Action1;

class DraftLoadAction implements Action1<String> {

   final WriteReviewActivity activity;

   DraftLoadAction(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public void call(String draft) {
      applyDraft(draft);
   }

   public void applyDraft(String draft) {
      if (StringUtils.isNotBlank(draft)) {
         activity.onDraftLoaded();
         activity.reviewEdit.setText(draft.trim());
         activity.reviewEdit.setSelection(draft.trim().length());
      } else {
         //如果草稿箱没有内容，从网络上进行拉取，拉到了就显示、没拉到就让用户输入
         ReadingApi reading = activity.account;
         reading.getMyArticleReviews(activity.getApplicationContext(), activity.articleId, new DraftCallback(this, ArticleReview.class));
      }
   }

}
