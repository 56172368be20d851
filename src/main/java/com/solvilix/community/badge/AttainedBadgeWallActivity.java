/*
 * Shows a user's claimed badges in a list below a header with that user's nickname and avatar, all
 * read from the intent that newIntent builds. loadBadges requests the badges, and
 * AttainedBadgesCallback passes them to showBadges, which sends visible badges to the adapter and
 * keeps hidden ones for a more-badges footer. Only on the signed-in user's own wall are the footer
 * and a bottom link to the unclaimed wall offered; the link slides in and out as
 * AttainedScrollListener reports scrolling. Tapping a badge opens it in a BadgeOverlay, which back
 * closes first.
 */
package com.solvilix.community.badge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvilix.account.AccountManager;
import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.view.SolvilixListView;
import com.solvilix.model.User;
import com.solvilix.widget.IndicatorWrapper;

import java.util.ArrayList;
import java.util.List;

/** 徽章墙_已领取页面
 */

public class AttainedBadgeWallActivity extends CommunityActivity implements View.OnClickListener, BadgeListAdapter.BadgeClickListener{


  /**
   * Package-visible so the show and hide animator listeners can change its visibility.
   */
  LinearLayout unattainedContainer;
  private SolvilixListView listView;
  private IndicatorWrapper indicator;
  private BadgeOverlay badgeDialog;

  private BadgeListAdapter badgeAdapter;
  private LinearLayout badgeEmptyContainer;

  private static final String EXTRA_USER_ID = "userid";
  private static final String EXTRA_AVATAR = "avatar";
  private static final String EXTRA_NICKNAME = "nickname";

  private Long userId;
  private boolean isSelf = false;
  private List<UserBadge> attainedBadges = new ArrayList<UserBadge>();
  /**
   * Filled by showBadges and handed to MoreBadgeWallActivity when the footer is tapped.
   */
  List<UserBadge> hiddenBadges = new ArrayList<UserBadge>();

  private SolvilixListView.ListScrollListener scrollListener = new AttainedScrollListener(this);

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_attained_badge_wall);
    String nickname = getIntent().getStringExtra(EXTRA_NICKNAME);
    String avatarUrl = getIntent().getStringExtra(EXTRA_AVATAR);
    // -1 when the intent carries no user id.
    userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);
    isSelf = AccountManager.getUserId(this) == userId;
    indicator = (IndicatorWrapper) findViewById(R.id.indicator);
    indicator.setOnHandleFailureListener(new AttainedRetryListener(this));
    listView =(SolvilixListView) findViewById(R.id.listview);
    badgeEmptyContainer = (LinearLayout) findViewById(R.id.badge_empty_container);
    unattainedContainer = (LinearLayout) findViewById(R.id.unattainer_badge_container);
    View headerView = View.inflate(this, R.layout.biz_layout_badge_wall_header, null);
    TextView nicknameView = (TextView)headerView.findViewById(R.id.nickname);
    ImageView avatarView = (ImageView)headerView.findViewById(R.id.avatar);
    nicknameView.setText(nickname);
    ImageLoader.loadImage(this, avatarView, avatarUrl);
    badgeAdapter = new BadgeListAdapter(this);
    badgeAdapter.setOnBadgeClickListener(this);
    listView.addHeaderView(headerView);
    listView.setAdapter(badgeAdapter);
    // Another user's wall gets neither the link to the unclaimed wall nor the scroll listener that
    // moves it.
    if(!isSelf){
      unattainedContainer.setVisibility(View.GONE);
    }else{
      unattainedContainer.setVisibility(View.VISIBLE);
      unattainedContainer.setOnClickListener(this);
      listView.setOnScrollChangedListener(scrollListener);
    }
    badgeDialog = new BadgeOverlay(this);
    loadBadges();
  }


  /**
   * Called from onCreate and again by AttainedRetryListener after a failed load.
   */
  final void loadBadges(){
    showLoading();
    ((CommunityApi)account).getUserBadgerAwards(
        this,
        userId,
        new AttainedBadgesCallback(this, UserBadge.class)
    );
  }


  /**
   * An empty list swaps the list for the empty-state layout. Otherwise each badge is marked OTHERS
   * on someone else's wall or ATTAINED on one's own, the status BadgeCardView.bindBadge switches
   * on, and is then split by isHidden. For example, five badges with two hidden on one's own wall
   * give three list entries plus a footer for the other two.
   */
  void showBadges(List<UserBadge> userBadges){
    if(userBadges.isEmpty()) {
      listView.setVisibility(View.GONE);
      badgeEmptyContainer.setVisibility(View.VISIBLE);
    }else{
      for(UserBadge userBadge:userBadges){
        if(userId != AccountManager.getUserId(this)) {
          userBadge.status = UserBadge.BadgeStatus.OTHERS;
        }else{
          userBadge.status = UserBadge.BadgeStatus.ATTAINED;
        }
        if(!userBadge.isHidden){
          attainedBadges.add(userBadge);
        }else {
          hiddenBadges.add(userBadge);
        }
      }
      badgeAdapter.setBadges(attainedBadges, false);
      addMoreBadgesFooter();
    }
  }



  /**
   * Adds the footer only when there is a hidden badge and the wall is one's own; the text size is
   * the textsize15 dimension applied in pixels.
   */
  private void addMoreBadgesFooter() {
    boolean hasHiddenBadge = !hiddenBadges.isEmpty();
    if(hasHiddenBadge && isSelf){
      TextView moreBadgesView = new TextView(this);
      moreBadgesView.setText("更多徽章");
      int textSize =
          (int) getResources().getDimension(R.dimen.textsize15);
      moreBadgesView.setTextSize(
          TypedValue.COMPLEX_UNIT_PX,
          textSize
      );
      moreBadgesView.setGravity(Gravity.CENTER);
      moreBadgesView.setOnClickListener(new MoreBadgesClickListener(this));
      listView.addFooterView(moreBadgesView);
    }
  }


  @Override public void onBadgeClick(UserBadge userBadge) {
    badgeDialog.showBadge(userBadge);
  }




  /**
   * Slides the link back to its resting offset with a decelerating ease; its listener makes it
   * visible as the slide starts.
   */
  final void showUnattainedContainer(){
    unattainedContainer.animate()
        .translationY(0)
        .setInterpolator(new DecelerateInterpolator(2f))
        .setListener(new ShowContainerAnimatorListener(this))
        .start();
  }



  /**
   * Slides the link down by its own height, out of view, with an accelerating ease; its listener
   * sets it GONE when the slide ends.
   */
  final void hideUnattainedContainer(){
    unattainedContainer.animate()
        .translationY(unattainedContainer.getHeight())
        .setInterpolator(new AccelerateInterpolator(2f))
        .setListener(new HideContainerAnimatorListener(this))
        .start();
  }



  @Override public void onClick(View v) {
    if (v.getId() == R.id.unattainer_badge_container) {
      Intent intent = UnAttainedBadgeWallActivity.newIntent(this);
      startActivity(intent);
    }
  }


  /**
   * An open overlay is closed first; the page finishes only when hide reports false.
   */
  @Override public void onBackPressed() {
    boolean success = badgeDialog.hide();
    if(!success){
      finish();
    }
  }

  private void showLoading() {
    if(indicator != null){
      indicator.showIndicator();
    }
  }

  final void hideLoading() {
    if(indicator != null){
      indicator.hideIndicator();
    }
  }

  final void showLoadError() {
    if(indicator != null){
      indicator.showFailure();
    }
  }

  /**
   * Stores the user's id, avatar and nickname under the keys onCreate reads back.
   */
  public static Intent newIntent(Context context, User user){
    Intent i = new Intent(context, AttainedBadgeWallActivity.class);
    i.putExtra(EXTRA_USER_ID, user.userId);
    i.putExtra(EXTRA_AVATAR, user.avatar);
    i.putExtra(EXTRA_NICKNAME, user.nickname);
    return i;
  }



}
