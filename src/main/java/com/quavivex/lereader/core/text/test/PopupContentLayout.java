/*
 * Root content view of a BasePopup. Each key event goes to the popup's onKeyEvent first and is
 * dispatched normally only when that returns false.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class PopupContentLayout extends FrameLayout{
	
	public PopupContentLayout(BasePopup popup, Context context) {
		super(context);
		owner = popup;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent ev) {
		if (owner.onKeyEvent(ev)) {
			return true;
		} else {
			return super.dispatchKeyEvent(ev);
		}
	}

	final BasePopup owner;
}
