/*
 * On dismissal, runs the popup's onDismiss hook first and then its external dismissListener, if
 * one is set.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener{
	
	PopupDismissListener(BasePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onDismiss() {
		popup.onDismiss();
		if (popup.dismissListener != null) {
			popup.dismissListener.onDismiss();
		}
	}

	final BasePopup popup;
}
