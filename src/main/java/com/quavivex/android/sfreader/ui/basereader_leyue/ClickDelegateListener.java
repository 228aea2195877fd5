/*
 * Adapts a plain View.OnClickListener to the ViewClickCallback interface by forwarding each
 * onViewClick to that listener's onClick with the same view.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.View;

import com.quavivex.android.sfreader.util.ViewClickCallback;

final class ClickDelegateListener
  implements ViewClickCallback
{
  /**
   * Must be non-null, because onViewClick calls it without a check.
   */
  private final View.OnClickListener listener;
  final BaseReaderActivityLeyue activity;

  ClickDelegateListener(BaseReaderActivityLeyue baseReaderActivityLeyue, View.OnClickListener onClickListener)
  {
    this.activity = baseReaderActivityLeyue;
    this.listener = onClickListener;
  }

  @Override
  public void onViewClick(View v)
  {
    this.listener.onClick(v);
  }
}
