/*
 * Orders feedback items for the fragment's list: items whose readStatus is true come before those
 * where it is false, and items with the same readStatus are ordered by lastModifyTime, latest
 * first.
 */
package com.solvilix.community.feedback;

import com.solvilix.community.model.Feedback;

import java.util.Comparator;

class FeedbackComparator implements Comparator {
  final FeedbackFragment fragment;

  FeedbackComparator(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public int compare(Object f1, Object f2) {
    return compareFeedbacks((Feedback) f1, (Feedback) f2);
  }

  public int compareFeedbacks(Feedback f1, Feedback f2) {
    if (f1.readStatus && !f2.readStatus) {
      return -1;
    } else if (!f1.readStatus && f2.readStatus) {
      return 1;
    } else {
      // Negating the natural comparison reverses it, so a later time sorts ahead of an earlier
      // one.
      return -f1.lastModifyTime.compareTo(f2.lastModifyTime);
    }
  }
}
