package com.quavivex.android.sfreader.presenter;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.ToastUtils;

/**
 * startBatchDownload calls start() when no SD card is mounted and stop() when free space is short.
 * Both only show a short toast. setBounds tells the shelf of the books added or queued again.
 */
public class DownloadPresenterLeyue$DatchDownloadsUIRunnadle implements ReaderControl
{
  private Context context;

  public DownloadPresenterLeyue$DatchDownloadsUIRunnadle(Context paramContext)
  {
    this.context = paramContext;
  }

  @Override
  public boolean isBusy()
  {
    return false;
  }

  @Override
  public boolean isEnabled()
  {
    return false;
  }

  @Override
  public void setBounds(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    if (paramInt1 > 0 || paramInt2 > 0)
      this.context.sendBroadcast(new Intent("UPDATE_BOOKSHELF").setPackage(this.context.getPackageName()));
  }

  @Override
  public final void start()
  {
    ToastUtils.showShortToastRes(this.context, 2131230854);
  }

  @Override
  public final void stop()
  {
    ToastUtils.showShortToastRes(this.context, 2131230856);
  }
}
