/*
 * Composes a new thread. The user picks a forum in the toolbar spinner, types a title and body,
 * and may attach up to three pictures through ImageSelector. onCreate clears any earlier picture
 * selection and requests the forums. Once they are listed, setupForumSpinner fills the spinner and
 * asks for the user's group, and finishSetupForums refreshes the list. On publish, pictures are
 * compressed and uploaded first, and onSuccess sends the thread with their addresses added to the
 * body; without pictures the thread is sent at once.
 */
package com.solvilix.community.group.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.solvilix.account.AccountManager;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.adapter.ToolbarSpinnerAdapter;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.model.Forum;
import com.solvilix.community.model.Team;
import com.solvilix.community.model.TopicThread;
import com.solvilix.community.view.PhotoItemView;
import com.solvilix.util.AppInitializer;

import org.apache.commons.lang.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a new thread with up to three pictures. The forum is picked in the toolbar spinner from
 * all forums plus "我的小组" (the user's group forum) when the user has a group.
 */
public class NewTopicActivity extends CommunityActivity implements View.OnClickListener,
    ImageSelector.SelectionCallback {
  private static final String EXTRA_FORUM_ID = "forum_id";
  /**
   * Preset forum ids: -1 picks the first forum, -2 the user's group forum.
   */
  private static final long FORUM_FIRST = -1L;
  private static final long FORUM_MY_TEAM = -2L;
  /**
   * Request code checked in onActivityResult before the pictures are redrawn.
   */
  private static final int REQUEST_PICTURE = 32;
  /**
   * With two pictures selected the add button stays visible; at three it is hidden.
   */
  private static final int MAX_IMAGES = 3;

  private Spinner forumSpinner;
  private ToolbarSpinnerAdapter spinnerAdapter;
  private EditText titleInput;
  private EditText contentInput;

  long presetForumId;
  /**
   * -1 means no forum is chosen, and publish refuses to post while this is negative.
   */
  long selectedForumId = -1L;
  /**
   * forumItems and forumTitles are parallel lists, so spinner row i is title i and forum i;
   * selectForum depends on this.
   */
  List<ForumItem> forumItems = new ArrayList<ForumItem>();
  List<String> forumTitles = new ArrayList<String>();
  LinearLayout imageContainer;
  ImageView addImageButton;
  /**
   * Passed to each PhotoItemView in refreshImages. Both stay 0 until assigned.
   */
  int imageWidth;
  int imageHeight;

  /**
   * One spinner entry: a forum's title and id.
   */
  class ForumItem {
    String title;
    long id;
  }

  public static Intent createIntent(Context context, long forumId) {
    Intent intent = new Intent(context, NewTopicActivity.class);
    intent.putExtra(EXTRA_FORUM_ID, forumId);
    return intent;
  }

  /**
   * Posts to the user's group forum.
   */
  public static Intent newIntent(Context context) {
    return createIntent(context, FORUM_MY_TEAM);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_new_topic);
    setTitle("");
    // Only a preset of 0 or above becomes the selection. A missing extra (-1) or FORUM_MY_TEAM
    // (-2) leaves selectedForumId at -1.
    presetForumId = getIntent().getLongExtra(EXTRA_FORUM_ID, FORUM_FIRST);
    if (presetForumId >= 0) {
      selectedForumId = presetForumId;
    }

    forumSpinner = (Spinner) findViewById(R.id.forum_spinner);
    spinnerAdapter = new ToolbarSpinnerAdapter(this);
    titleInput = (EditText) findViewById(R.id.topic_title);
    contentInput = (EditText) findViewById(R.id.topic_content);
    imageContainer = (LinearLayout) findViewById(R.id.image_container);
    addImageButton = (ImageView) findViewById(R.id.add_image);
    addImageButton.setOnClickListener(new PickPictureClickListener(this));
    imageContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this));
    findViewById(R.id.publish_button).setOnClickListener(this);

    // ImageSelector's selection is reached through static calls and is shared, so it is cleared
    // here to keep an earlier compose screen's pictures from carrying over.
    ImageSelector.clear();
    getCommunityApi().getForums(this, new ForumListCallback(this, Forum.class));
  }

  /**
   * The forums are listed: the spinner shows them, then the user's group forum is looked up.
   */
  final void setupForumSpinner() {
    // The adapter shows forumTitles, so forumItems must already hold the matching forums in the
    // same order.
    spinnerAdapter.setItems(forumTitles);
    forumSpinner.setAdapter(spinnerAdapter);
    forumSpinner.setOnItemSelectedListener(new ForumSpinnerListener(this, spinnerAdapter));
    // Selection runs here and again in finishSetupForums, because the group forum entry may only
    // exist after the second request.
    selectForum();
    // The user's group is looked up only after the forum list is in place, so the group forum can
    // be added to the same lists.
    getCommunityApi().getTeamMemberByUser(this, AccountManager.getUserId(this),
        new MyTeamForumCallback(this, Team.class));
  }

  /**
   * The list is complete, with or without the group forum.
   */
  final void finishSetupForums() {
    spinnerAdapter.setItems(forumTitles);
    selectForum();
  }

  /**
   * Selects the first row whose id equals selectedForumId. With no match, for example -1, the
   * spinner keeps its current row.
   */
  private void selectForum() {
    for (int i = 0; i < forumItems.size(); i++) {
      if (forumItems.get(i).id == selectedForumId) {
        forumSpinner.setSelection(i);
        return;
      }
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Pictures are redrawn only for REQUEST_PICTURE with result code 34.
    if (requestCode == REQUEST_PICTURE && resultCode == 34) {
      refreshImages();
    }
  }

  /**
   * Shows the picked pictures before the add button, which hides once three are picked.
   */
  private void refreshImages() {
    // Rebuilding from the selection keeps the views in step after removals. The add button is
    // detached here and appended last, so it always follows the pictures.
    imageContainer.removeAllViews();
    List<Uri> uris = ImageSelector.getSelectedUris();
    for (Uri uri : uris) {
      Bitmap bitmap = AppInitializer.decodeBitmap(this, uri);
      // A URI that fails to decode gets no view but still counts in uris.size(). With three picked
      // and one undecodable, two thumbnails show and the add button is hidden.
      if (bitmap != null) {
        PhotoItemView itemView = new PhotoItemView(this);
        // The view carries its URI as its tag, for the cancel listener.
        itemView.setTag(uri);
        itemView.setBitmap(bitmap, imageWidth, imageHeight);
        itemView.setOnCancelClickListener(new UriTagClickListener(this));
        imageContainer.addView(itemView);
      }
    }
    imageContainer.addView(addImageButton);
    addImageButton.setVisibility(uris.size() >= MAX_IMAGES ? View.GONE : View.VISIBLE);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.publish_button) {
      publish();
    }
  }

  /**
   * Needs a forum, a title and a body; pictures are compressed and uploaded first.
   */
  private void publish() {
    // Checks run in order: a forum, then a non-blank title and body, then the pictures. Only the
    // last two paths show progress.
    if (selectedForumId < 0) {
      showToast("请选择要发布的论坛");
    } else if (StringUtils.isBlank(titleInput.getText().toString())
        || StringUtils.isBlank(contentInput.getText().toString())) {
      showToastById(R.string.biz_text_content_empty);
    } else if (ImageSelector.isSelectionEmpty()) {
      showProgress();
      sendTopic(null);
    } else {
      showProgress();
      // Compression ends in onSuccess with the image list or in onFailure.
      ImageSelector.compressImagesHighQuality(this, this);
    }
  }

  /**
   * Each picture is appended to the body as a Markdown image.
   */
  private void sendTopic(List<String> images) {
    // The body is trimmed before sending, though the blank check above ran on the untrimmed text.
    StringBuilder body = new StringBuilder(StringUtils.trim(contentInput.getText().toString()));
    if (images != null) {
      for (String image : images) {
        // Each image follows a blank line as a Markdown image whose alt text is the current time
        // in milliseconds, for example "![<millis>](<image>)".
        body.append("\n\n![" + System.currentTimeMillis() + "](" + image + ")");
      }
    }
    getCommunityApi().createThread(this, selectedForumId, StringUtils.trim(titleInput.getText().toString()),
        body.toString(), new PublishTopicCallback(this, TopicThread.class));
  }

  @Override
  public void onSuccess(List<String> images) {
    sendTopic(images);
  }

  @Override
  public void onFailure() {
    // Clears the progress shown in publish before the failure toast.
    dismissProgress();
    showToast("上传图片失败");
  }
}
