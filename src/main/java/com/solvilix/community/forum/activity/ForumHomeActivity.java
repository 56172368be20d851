package com.solvilix.community.forum.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.forum.presenter.impl.ForumPresenterImpl;
import com.solvilix.community.forum.view.ForumHomeViewPresenterCallback;
import com.solvilix.community.forum.view.impl.ForumHomeViewImpl;
import com.solvilix.community.media.LinkRouter;
import com.solvilix.community.model.ForumPromotion;
import com.solvilix.net.ApiException;

public class ForumHomeActivity extends CommunityActivity
    implements ForumHomeViewPresenterCallback {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    this.setContentView(R.layout.biz_activity_forum_home);

    // The view wraps the content view, whose context is this activity (the decor view's is not,
    // and cannot start screens), and the presenter reports back through this activity's
    // callbacks. load begins the work.
    ForumHomeViewImpl view = new ForumHomeViewImpl(findViewById(android.R.id.content));
    ForumPresenterImpl presenter = new ForumPresenterImpl(view, this);
    presenter.load();
  }

  @Override public boolean handleFailure(ApiException error) {
    return handleError(error);
  }

  @Override public void onPromotionClick(ForumPromotion promotion) {
    // LinkRouter gets the first chance. Unrouted links go to any app handling ACTION_VIEW, and a
    // failure there, such as no matching app, is ignored.
    if (!LinkRouter.route(this, promotion.threadUrl)) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(promotion.threadUrl));
        this.startActivity(intent);
      } catch (Exception ignore) {
      }
    }

  }
}
