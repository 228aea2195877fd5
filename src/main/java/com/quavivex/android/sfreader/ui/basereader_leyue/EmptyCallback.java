/*
 * Supplies a LoadingCallback whose execute does nothing, for a caller that must pass one but wants
 * no action.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import com.quavivex.android.sfreader.util.LoadingCallback;

/*
 * 空处理类
 */
final class EmptyCallback
  implements LoadingCallback
{
  final BaseReaderActivityLeyue activity;

  EmptyCallback(BaseReaderActivityLeyue baseReaderActivityLeyue)
  {
    this.activity = baseReaderActivityLeyue;
  }

  @Override
  public void execute()
  {
  }
}
