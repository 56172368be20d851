package com.solvilix.reader.util;

/**
 * Posted to the UI thread because dismissProgress touches views.
 */
class HideLoadingRunnable implements Runnable {
  final BitmapDownloadTask task;
  HideLoadingRunnable(BitmapDownloadTask task) {
    this.task = task;
  }
  public void run() {
    task.activity.dismissProgress();
  }
}
