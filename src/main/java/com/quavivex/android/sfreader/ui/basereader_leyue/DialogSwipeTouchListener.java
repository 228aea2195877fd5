/*
 * Dismisses a given dialog by touch. A press on the left half of the window dismisses it and
 * consumes the event. A press on the right half is remembered, and a release at least a fifth of
 * the window width further right dismisses the dialog. Other touches return false.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

/*
 * 对话框滑动监听
 */
final class DialogSwipeTouchListener
  implements View.OnTouchListener
{
  final BaseReaderActivityLeyue activity;
  private final Dialog dialog;
  float downX = 0.0F;

  DialogSwipeTouchListener(BaseReaderActivityLeyue baseReaderActivityLeyue, Dialog dialog)
  {
    this.activity = baseReaderActivityLeyue;
    this.dialog = dialog;
  }

  public boolean onTouch(View v, MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
        if (event.getX() <= (activity.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth() / 2)) {
            if (dialog.isShowing())
                dialog.dismiss();
            return true;
        }
        downX = event.getX();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
        // For example, on a 1080-pixel window the threshold is 216, so a press at 700 dismisses
        // only if released at 916 or more.
        float distance = event.getX() - downX;
        if ((distance > 0)
                && (dialog != null)
                && (Math.abs(distance) >= (1 * activity.getWindow()
                        .getWindowManager().getDefaultDisplay()
                        .getWidth() / 5))
                && (dialog.isShowing())) {
            dialog.dismiss();
        }
        downX = 0;
    }
    return false;
  }
}
