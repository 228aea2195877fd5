/*
 * Holds the Context given to its constructor and has no other members or behavior.
 */
package com.quavivex.android.sfreader.presenter;

import android.content.Context;

public class DownloadPresenter$DatchDownloadsUIRunnadle
{
  private Context context;

  public DownloadPresenter$DatchDownloadsUIRunnadle(Context paramContext)
  {
    this.context = paramContext;
  }
}
