/*
 * Opens the activity's book in the read view at the requested chapter and page with the activity's
 * secretKey, and passes the code that openBook returns to dealInitResult.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.core.PooledTask;

final class ReaderInitTask extends PooledTask
{
  final ReaderInitRunnable initRunnable;

  ReaderInitTask(ReaderInitRunnable runnable)
  {
    this.initRunnable = runnable;
  }

  @Override
public void runTask()
  {
    int i = this.initRunnable.loader.activity.mReadView.openBook(this.initRunnable.loader.activity.mRequestChapterIndex, this.initRunnable.loader.activity.mRequestPageIndex, this.initRunnable.loader.activity.secretKey);
    this.initRunnable.loader.activity.dealInitResult(i);
  }
}
