/*
 * Shows one badge's title, description and image on a card, with a claim button or a share row
 * depending on its status, which bindBadge uses to lay the card out. Claiming runs achieveBadge,
 * AchieveBadgeCallback, showBackImage, BadgeLoadCallback and BadgeAnimationFinishCallback in that
 * order. After a successful reply, the colored image loads into the back view, the front image
 * plays its animation and is hidden, and takenAnimator runs on the back image. The share buttons
 * do nothing until shareInfo has arrived.
 */
package com.solvilix.community.badge;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.media.ImageLoader;
import com.solvilix.community.model.BadgeShareInfo;
import com.solvilix.community.model.UserBadge;
import com.solvilix.community.sns.WeChatShare;
import com.solvilix.community.sns.WeiboSharing;

public class BadgeCardView extends FrameLayout implements View.OnClickListener {

  private TextView titleText;

  private TextView descriptionText;

  private BadgeImageView backImage;

  /**
   * Package-visible so the load and finish callbacks can animate and hide it.
   */
  BadgeImageView frontImage;

  ProgressBar progressBar;

  Button achieveButton;

  LinearLayout shareContainer;

  RelativeLayout achieveContainer;

  UserBadge badge;

  /**
   * Set by BadgeShareInfoCallback or AchieveBadgeCallback; both share handlers return early while
   * it is null.
   */
  BadgeShareInfo shareInfo;

  OnBadgeTakenListener badgeTakenListener;

  /**
   * Loaded from biz_anim_badge_taken and bound to backImage; started only after the front image's
   * animation ends.
   */
  AnimatorSet takenAnimator;

  Activity activity;

  public BadgeCardView(Activity activity) {
    super(activity);
    this.activity = activity;
    inflate(activity, R.layout.biz_layout_badge_cardview, this);
    initViews(activity);
    initTakenAnimator();
  }

  private void initViews(Context context) {
    titleText = (TextView) findViewById(R.id.badge_name);
    descriptionText = (TextView) findViewById(R.id.badge_description);
    backImage = (BadgeImageView) findViewById(R.id.badge_back_img);
    frontImage = (BadgeImageView) findViewById(R.id.badge_front_img);
    progressBar = (ProgressBar) findViewById(R.id.progressbar);
    achieveButton = (Button) findViewById(R.id.achieve_badge);
    achieveButton.setOnClickListener(this);
    shareContainer = (LinearLayout) findViewById(R.id.share_container);
    achieveContainer = (RelativeLayout) findViewById(R.id.achieve_container);
    TextView shareWeibo = (TextView) findViewById(R.id.share_to_weibo);
    TextView shareWechatFriends = (TextView) findViewById(R.id.share_to_wechat_friends);
    TextView shareWechatMoments = (TextView) findViewById(R.id.share_to_wechat_moments);
    // Both WeChat buttons are shown and wired only when registration succeeds; the Weibo button is
    // always shown.
    boolean registered = WeChatShare.register(context);
    if (registered) {
      shareWechatFriends.setVisibility(View.VISIBLE);
      shareWechatFriends.setOnClickListener(this);
      shareWechatMoments.setVisibility(View.VISIBLE);
      shareWechatMoments.setOnClickListener(this);
    }
    shareWeibo.setVisibility(View.VISIBLE);
    shareWeibo.setOnClickListener(this);

  }

  private void initTakenAnimator() {
    takenAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(activity, R.anim.biz_anim_badge_taken);
    takenAnimator.setTarget(backImage);
  }


  /**
   * Clears the text, back image, spinner and both optional rows first, so the status branch below
   * turns on only what that status needs.
   */
  public void bindBadge(UserBadge userBadge) {
    titleText.setText("");
    descriptionText.setText("");
    backImage.setImageDrawable(null);
    progressBar.setVisibility(View.GONE);
    shareContainer.setVisibility(View.GONE);
    achieveContainer.setVisibility(View.GONE);
    badge = userBadge;
    titleText.setText(badge.title);
    descriptionText.setText(badge.description);
    UserBadge.BadgeStatus status = badge.status;

    // DEFERRED: a grayscale copy goes into frontImage, the view a claim later animates away, and
    // the claim row is shown.
    if (status == UserBadge.BadgeStatus.DEFERRED) {
      achieveContainer.setVisibility(View.VISIBLE);
      ImageLoader.loadImageWithTransform(
          activity,
          frontImage,
          badge.img,
          new ImageLoader.GrayscaleTransformation(activity),
          false
      );
    } else if (status == UserBadge.BadgeStatus.UNATTAINED) {
      ImageLoader.loadImageWithTransform(
          activity,
          backImage,
          badge.img,
          new ImageLoader.GrayscaleTransformation(activity),
          false
      );
    } else if (status == UserBadge.BadgeStatus.OTHERS) {
      // OTHERS and ATTAINED both use loadImageMaybeGrayscale; only ATTAINED also fetches share
      // info and shows the share row.
      ImageLoader.loadImageMaybeGrayscale(activity, backImage, badge.img, false);
    } else if (status == UserBadge.BadgeStatus.ATTAINED) {
      loadShareInfo();
      shareContainer.setVisibility(View.VISIBLE);
      ImageLoader.loadImageMaybeGrayscale(activity, backImage, badge.img, false);
    }
  }


  /**
   * Asynchronous: shareInfo keeps its old value until BadgeShareInfoCallback stores the reply.
   */
  private void loadShareInfo() {
    CommunityApi.getInstance().getBadge(
        activity,
        badge.id,
        new BadgeShareInfoCallback(this, BadgeShareInfo.class)
    );
  }




  @Override public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.achieve_badge) {
      achieveBadge();
    } else if (id == R.id.share_to_weibo) {
      shareToWeibo();
    } else if (id == R.id.share_to_wechat_friends) {
      shareToWechat(true);
    } else if (id == R.id.share_to_wechat_moments) {
      shareToWechat(false);
    }
  }


  /**
   * Shows the spinner and disables the button so a pending claim cannot be sent twice;
   * AchieveBadgeCallback reverses both on failure.
   */
  private void achieveBadge() {
    progressBar.setVisibility(View.VISIBLE);
    achieveButton.setEnabled(false);
    CommunityApi.getInstance().getBadgeAwards(
        activity,
        badge.id,
        new AchieveBadgeCallback(BadgeCardView.this, BadgeShareInfo.class)
    );
  }



  /**
   * Loads the badge in color into backImage; BadgeLoadCallback starts the front image's animation
   * only after this load completes.
   */
  final void showBackImage() {
    ImageLoader.loadImageWithCallback(activity, backImage, badge.img, new BadgeLoadCallback(this));
  }


  /**
   * toFriends is true from the friends button and false from the moments button; the badge is
   * fetched at 150 by 150 pixels for ShareBitmapCallback to send.
   */
  private void shareToWechat(boolean toFriends) {
    if (shareInfo != null) {
      ImageLoader.loadBitmapSized(activity, badge.img, 150, 150, new ShareBitmapCallback(this, toFriends));
    }
  }

  private void shareToWeibo() {
    if (shareInfo != null) {
      String imageUrl = shareInfo.badge.img;
      String targetUrl = shareInfo.getWeiboUrl();
      String title = shareInfo.share.title;
      WeiboSharing.share(activity, title, targetUrl, imageUrl);
    }
  }


  /**
   * AchieveBadgeCallback checks this before touching views or showing a toast, so replies that
   * arrive after the activity began finishing are dropped.
   */
  final boolean isActivityAlive() {
    if(activity != null && !activity.isFinishing()){
      return true;
    }
    return false;
  }


  public void setOnBadgeTakenListener(OnBadgeTakenListener badgeTakenListener) {
    this.badgeTakenListener = badgeTakenListener;
  }


  public interface OnBadgeTakenListener {

    public void onBadgeTaken(Long badgeId);
  }
}
