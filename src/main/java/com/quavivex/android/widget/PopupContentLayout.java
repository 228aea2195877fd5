/*
 * Root layout of each BasePopup window, giving the popup the first chance at key events.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class PopupContentLayout extends FrameLayout {

    final BasePopup owner;

    public PopupContentLayout(BasePopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
        // When onKeyEvent returns true the event is consumed here; otherwise normal FrameLayout
        // dispatch continues.
        return owner.onKeyEvent(event) ? true : super.dispatchKeyEvent(event);
    }
}
