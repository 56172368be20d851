/*
 * Composes a new feedback post with up to three attached photos. Photo choice goes through
 * PictureListActivity, and the picks live in the static ImageSelector, which refreshImages reads
 * to rebuild the thumbnail row. Submitting checks the text first. With no photos it posts at once;
 * otherwise ImageSelector compresses and uploads them and calls back onSuccess with URLs or
 * onFailure. The URLs are appended to the text as Markdown images before
 * CommunityApi.submitFeedback. The stateSaved flag keeps the shared selection alive across a
 * recreation and clears it on a real exit.
 */
package com.solvilix.community.feedback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvilix.community.CommunityApi;
import com.solvilix.community.R;
import com.solvilix.community.activity.CommunityActivity;
import com.solvilix.community.activity.PictureListActivity;
import com.solvilix.community.media.ImageSelector;
import com.solvilix.community.view.PhotoItemView;
import com.solvilix.util.AppInitializer;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class FeedbackNewActivity extends CommunityActivity
    implements View.OnClickListener, ImageSelector.SelectionCallback {

  /**
   * Request code tagging the picker result so onActivityResult handles only that reply.
   */
  private static final int REQUEST_CODE_PICK_IMAGE = 0x20;

  private EditText contentEdit;
  private LinearLayout imageContainer;
  ImageView photoButton;

  /**
   * Thumbnail size handed to each PhotoItemView. Both stay 0 until assigned, and they are carried
   * through onSaveInstanceState so restored thumbnails keep their size.
   */
  int imageWidth = 0;
  int imageHeight = 0;

  /**
   * True between onSaveInstanceState and the next onResume; onDestroy reads it to tell a
   * recreation from a final close.
   */
  private boolean stateSaved = false;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.biz_activity_feedback_new);

    contentEdit = (EditText) findViewById(R.id.content);
    imageContainer = (LinearLayout) findViewById(R.id.container_image);
    photoButton = (ImageView) findViewById(R.id.photo);
    photoButton.setOnClickListener(this);

    AppInitializer.showKeyboard(this, contentEdit);

    // On recreation the text and size come back from the bundle. The photos come straight from
    // ImageSelector, which onDestroy left untouched because stateSaved was true.
    if (savedInstanceState != null) {
      imageWidth = savedInstanceState.getInt("image_width", 0);
      imageHeight = savedInstanceState.getInt("image_height", 0);
      String content = savedInstanceState.getString("content");
      if (StringUtils.isNotBlank(content)) {
        contentEdit.setText(content);
      }
      refreshImages();
    } else {
      // Fresh start: drop any selection left by an earlier screen before attaching the layout
      // listener to the photo button.
      ImageSelector.clear();
      photoButton.getViewTreeObserver()
          .addOnGlobalLayoutListener(new FeedbackLayoutListener(this));
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.biz_actionbar_new_feedback, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.new_feedback) {
      submitFeedback();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Blank text stops here with a toast. Otherwise, with photos, a progress dialog stays up while
   * compressImages works and is dismissed by onFailure or later in the submit flow.
   */
  private void submitFeedback() {
    if (StringUtils.isBlank(contentEdit.getText().toString())) {
      showToastById(R.string.biz_text_content_empty);
    } else if (ImageSelector.isSelectionEmpty()) {
      submitWithImages((List<String>) null);
    } else {
      showProgress();
      ImageSelector.compressImages(this, this);
    }
  }

  @Override public void onClick(View v) {
    if (v.getId() == R.id.photo) {
      // Passes 3, the same count at which refreshImages hides the add button.
      Intent intent = PictureListActivity.createIntent(this, 3);
      startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_CODE_PICK_IMAGE) {
      // Only result code 34 counts as a finished pick; any other result leaves the row as it was.
      if (resultCode == 34) {
        refreshImages();
      }
    }
  }

  /**
   * Rebuilds the whole row from the current selection. A URI whose bitmap fails to decode gets no
   * thumbnail but still counts toward the limit. Example: three URIs with one bad decode show two
   * thumbnails and the add button is still hidden.
   */
  private void refreshImages() {
    imageContainer.removeAllViews();
    List<Uri> uris = ImageSelector.getSelectedUris();
    for (Uri uri : uris) {
      PhotoItemView itemView = new PhotoItemView(this);
      Bitmap b = AppInitializer.decodeBitmap(this, uri);
      if (b != null) {
        itemView.setTag(uri);
        itemView.setBitmap(b, imageWidth, imageHeight);
        // Each view carries its URI as a tag, so the cancel listener can tell which selection
        // entry it belongs to.
        itemView.setOnCancelClickListener(new FeedbackImageClickListener(this));
        imageContainer.addView(itemView);
      }
    }
    if (uris.size() >= 3) {
      photoButton.setVisibility(View.GONE);
    } else {
      photoButton.setVisibility(View.VISIBLE);
    }
  }

  @Override public void onSuccess(List<String> urls) {
    submitWithImages(urls);
  }

  /**
   * Trims the text and appends one Markdown image per URL, with the current millisecond time as
   * alt text. Example: "hi" plus [u1] gives "hi\n\n![<millis>](u1)". A null list posts the text
   * alone, and blank text is rejected again here because this method is reached from onSuccess
   * too.
   */
  public void submitWithImages(List<String> urls) {
    String content = StringUtils.trim(contentEdit.getText().toString());
    if (StringUtils.isBlank(content)) {
      showToastById(R.string.biz_text_content_empty);
      return;
    }
    StringBuilder builder = new StringBuilder(content);
    if (urls != null) {
      for (String url : urls) {
        builder.append("\n\n![" + System.currentTimeMillis() + "](" + url + ")");
      }
    }
    showProgress();
    ((CommunityApi) account).submitFeedback(FeedbackNewActivity.this, builder.toString(),
        new FeedbackSubmitCallback(this));
  }

  @Override public void onFailure() {
    dismissProgress();
    showToast("上传图片失败");
  }

  /**
   * Text is stored only when it is not blank, which matches the isNotBlank check on restore.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("image_width", imageWidth);
    outState.putInt("image_height", imageHeight);
    String content = contentEdit.getText().toString();
    if (StringUtils.isNotBlank(content)) {
      outState.putString("content", content);
    }
    stateSaved = true;
  }

  /**
   * Cleared on resume so that a later destroy, with no save in between, does clear the selection.
   */
  @Override protected void onResume() {
    stateSaved = false;
    super.onResume();
  }

  @Override protected void onDestroy() {
    if (!stateSaved) {
      ImageSelector.clearSelection();
    }
    super.onDestroy();
  }
}
