/*
 * Begins reader set-up. Without a read view it reports -1 to dealInitResult. Otherwise it adds the
 * view's content to its layout, prepares it, and starts a ReaderInitTask to open the book.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

/*
 * 初始化处理类
 */
final class ReaderInitRunnable implements Runnable
{
  final ReaderLoader loader;

  ReaderInitRunnable(ReaderLoader readerLoader)
  {
    this.loader = readerLoader;
  }

  @Override
public void run() {
    if (loader.activity.mReadView == null)
      loader.activity.dealInitResult(-1);
    else {
      loader.activity.mReadViewLay.addView(loader.activity.mReadView.getContentView());
      loader.activity.mReadView.prepare();

      loader.activity.mInitThread = new ReaderInitTask(ReaderInitRunnable.this);
      loader.activity.mInitThread.start();
    }
  }
}
