/*
 * Downloads an image from the URL passed to execute, shrinks it to 48 by 48, and hands it to
 * WeChatShare.sendWebpage along with the nickname, user id and public flag given at construction.
 * The activity's progress indicator is shown from the background step and hidden when the result
 * arrives. Both changes are posted to the UI thread.
 */
package com.solvilix.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solvilix.community.sns.WeChatShare;
import com.solvilix.reader.activity.ReaderActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapDownloadTask extends AsyncTask<String, Void, Bitmap> {
  private String nickname;
  private String userId;
  ReaderActivity activity;
  private boolean isPublic;

  public BitmapDownloadTask(ReaderActivity activity, String nickname, String userId, boolean isPublic) {
    this.nickname = nickname;
    this.userId = userId;
    this.activity = activity;
    this.isPublic = isPublic;
  }

  protected Bitmap doInBackground(String... params) {
    activity.runOnUiThread(new ShowLoadingRunnable(this));
    // Only the first argument is used, so execute needs at least one URL.
    return fetchBitmap(params[0]);
  }

  private Bitmap fetchBitmap(String url) {
    Bitmap avatar = null;
    InputStream in = null;
    try {
      in = new URL(url).openStream();
      Bitmap bmp = BitmapFactory.decodeStream(in);
      avatar = Bitmap.createScaledBitmap(bmp, 48, 48, true);
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      // close runs in finally, so the stream is released whether decoding succeeded or not.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return avatar;
  }

  protected void onPostExecute(Bitmap bitmap) {
    uploadAvatar(bitmap);
  }

  protected void uploadAvatar(Bitmap bitmap) {
    activity.runOnUiThread(new HideLoadingRunnable(this));
    // A null bitmap means the download failed; the progress indicator is still hidden, but nothing
    // is sent.
    if (bitmap != null) {
      WeChatShare.getInstance().sendWebpage(
          bitmap,
          nickname.trim(),
          nickname,
          userId,
          isPublic,
          null);
    }

  }

}
