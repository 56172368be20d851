/*
 * Shows the user's feedback list. Each time the fragment starts, loadFeedbacks shows the loading
 * indicator and asks the model for feedbacks through a FeedbackListHandler. That handler refills
 * the shared feedbacks list and calls showFeedbacks, which sorts the list in place and hands it to
 * the adapter, or shows the blank view when nothing came back. A failure puts the indicator into
 * its failure state, and its retry calls loadFeedbacks again. Tapping a row opens the reply screen
 * for that feedback and sets its readStatus to false.
 */
package com.solvilix.community.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solvilix.base.BaseFragment;
import com.solvilix.community.R;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.model.Feedback;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 反馈信息列表
 */
public class FeedbackFragment extends BaseFragment<CommunityApi> implements AdapterView.OnItemClickListener {

  /**
   * Shared with FeedbackListHandler, which replaces its contents on success. Tap positions index
   * into it, so it must stay in the order last given to the adapter.
   */
  List<Feedback> feedbacks = new ArrayList<>();
  private IndicatorWrapper indicatorWrapper;
  private View emptyView;
  private ListView listView;
  private FeedbackListAdapter adapter;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.biz_fragment_my_feedback, container, false);
    indicatorWrapper = (IndicatorWrapper) view.findViewById(R.id.indicator_wrapper);
    // Retry from the failure state goes back to loadFeedbacks through FeedbackIndicatorListener.
    indicatorWrapper.setOnHandleFailureListener(new FeedbackIndicatorListener(this));

    emptyView = view.findViewById(R.id.feedbak_blank);
    listView = (ListView) view.findViewById(R.id.feedback_list);
    listView.setOnItemClickListener(this);
    // The adapter starts empty; showFeedbacks fills it once the request succeeds.
    adapter = new FeedbackListAdapter(getActivity());
    listView.setAdapter(adapter);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Runs on every start, so returning from the reply screen fetches the list again.
    loadFeedbacks();
  }

  final void loadFeedbacks() {
    // Skips the request when no activity is attached, since getActivity() is passed to the
    // request.
    if (isActivityAttached()) {
      showIndicator();
      model.getFeedbacks(getActivity(), new FeedbackListHandler(this, Feedback.class));
    }
  }

  final void showFeedbacks() {
    // Sorting before setFeedbacks gives the adapter and this list one order, which onItemClick
    // relies on.
    if (!feedbacks.isEmpty()) {
      sortFeedbacks(feedbacks);
      adapter.setFeedbacks(feedbacks);
      listView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.INVISIBLE);
    } else {
      listView.setVisibility(View.INVISIBLE);
      emptyView.setVisibility(View.VISIBLE);
    }
  }

  /**
   *
   * 将feedback列表进行排序
   * <p>ReadStatus为true在前</p>
   * <p>相同的ReadStatus下，最近的在前</p>
   */
  private List<Feedback> sortFeedbacks(List<Feedback> feedbacks) {
    // Sorts the given list in place and returns that same list.
    Collections.sort(feedbacks, new FeedbackComparator(this));
    return feedbacks;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Positions outside 0..size-1 are ignored.
    if (position >= 0 && position < feedbacks.size()) {
      Feedback feedback = feedbacks.get(position);
      long feedbackId = feedback.id;
      int status = feedback.status;
      startActivity(FeedbackReplyActivity.newIntent(getActivity(), feedbackId, status));
      boolean changed = false;
      // Clears readStatus on the first entry with the tapped id. The tapped entry itself has that
      // id, so changed is always true once this loop runs. The list is not re-sorted here, so row
      // order holds until the next showFeedbacks.
      for (Feedback f : feedbacks) {
        if (f.id == feedback.id) {
          changed = true;
          f.readStatus = false;
          break;
        }
      }
      if (changed) {
        adapter.setFeedbacks(feedbacks);
      }
    }
  }

  private void showIndicator() {
    // indicatorWrapper is only set in onCreateView; these null checks make the indicator helpers
    // do nothing before then.
    if (indicatorWrapper != null) {
      indicatorWrapper.showLoading();
    }
  }

  final void hideIndicator() {
    if (indicatorWrapper != null) {
      indicatorWrapper.hideLoading();
    }
  }

  /**
   * Shows the indicator's failure state, whose retry leads back to loadFeedbacks.
   */
  final void resetIndicator() {
    if (indicatorWrapper != null) {
      indicatorWrapper.showFailure();
    }
  }
}
