/*
 * Works like DialogSwipeTouchListener but on the activity's own dialog field, read on each event.
 * A press on the left half of the window dismisses it and consumes the touch. A right-half press
 * followed by a release at least a fifth of the window width to its right also dismisses it.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.view.MotionEvent;
import android.view.View;

final class SwipeDismissTouchListener
  implements View.OnTouchListener
{
  final BaseReaderActivityLeyue activity;
  float downX = 0.0F;

  SwipeDismissTouchListener(BaseReaderActivityLeyue baseReaderActivityLeyue)
  {
    this.activity = baseReaderActivityLeyue;
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      if (event.getX() <= (activity.getWindow().getWindowManager()
              .getDefaultDisplay().getWidth() / 2)) {
          if (activity.dialog.isShowing())
              activity.dialog.dismiss();
          return true;
      }
      downX = event.getX();
    } else if (event.getAction() == MotionEvent.ACTION_UP) {
      float distance = event.getX() - downX;
      if ((distance > 0)
              && (activity.dialog != null)
              && (Math.abs(distance) >= (1 * activity.getWindow()
                      .getWindowManager().getDefaultDisplay()
                      .getWidth() / 5))
              && (activity.dialog.isShowing())) {
          activity.dialog.dismiss();
      }
      downX = 0;
    }
    return false;
  }
}
