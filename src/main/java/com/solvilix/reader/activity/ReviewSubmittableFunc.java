/*
 * Filter predicate that lets a review text through only if it contains non-whitespace characters
 * and the activity has not yet marked a review as submitted.
 */
package com.solvilix.reader.activity;

import org.apache.commons.lang.StringUtils;

import rx.functions.Func1;

class ReviewSubmittableFunc implements Func1<String, Boolean> {

   final WriteReviewActivity activity;

   ReviewSubmittableFunc(WriteReviewActivity activity) {
      this.activity = activity;
   }

   @Override
   public Boolean call(String review) {
      return isReviewSubmittable(review);
   }

   public Boolean isReviewSubmittable(String review) {
      return StringUtils.isNotBlank(review) && !activity.isSubmitted;
   }
}
