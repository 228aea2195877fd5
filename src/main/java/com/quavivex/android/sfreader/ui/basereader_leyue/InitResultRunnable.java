/*
 * Acts on an initialisation result code: 1 marks the activity initialised and builds its view, and
 * any other code shows an error toast and finishes the activity.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.util.ToastUtils;

final class InitResultRunnable
  implements Runnable
{
  private final int resultCode;
  final BaseReaderActivityLeyue activity;

  InitResultRunnable(BaseReaderActivityLeyue baseReaderActivityLeyue, int resultCode)
  {
    this.activity = baseReaderActivityLeyue;
    this.resultCode = resultCode;
  }

  public void run()
  {
    if (this.resultCode != 1)
    {
      int i;
      // Codes -2, -5 and -4 have their own messages; any other code that is not 1 gets a default
      // one.
      if (this.resultCode == -2)
        i = 2131231738;
      else if (this.resultCode == -5)
        i = 2131231739;
      else if (this.resultCode == -4)
        i = 2131232439;
      else
        i = 2131231737;
      ToastUtils.showShortToastRes(this.activity, i);
      this.activity.finish();
      return;
    }
    this.activity.isInit = true;
    this.activity.initView();
  }
}
