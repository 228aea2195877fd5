/*
 * Shows a short toast from a fixed string resource and then calls the activity's startRestRemark
 * each time it runs.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.util.ToastUtils;

final class RestRemarkRunnable
  implements Runnable
{
  final BaseReaderActivityLeyue activity;

  RestRemarkRunnable(BaseReaderActivityLeyue baseReaderActivityLeyue)
  {
    this.activity = baseReaderActivityLeyue;
  }

  public void run()
  {
    ToastUtils.showShortToastRes(this.activity.this_, 2131232523);
    this.activity.startRestRemark();
  }
}
