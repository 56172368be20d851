package com.solvilix.reader.util;

/**
 * Posted to the UI thread because showProgress touches views.
 */
class ShowLoadingRunnable implements Runnable {
  final BitmapDownloadTask task;
  ShowLoadingRunnable(BitmapDownloadTask task) {
    this.task = task;
  }
  public void run() {
    task.activity.showProgress();
  }
}
