/*
 * Layout that handles back-key releases for its owning image viewer popup: it toggles zoom when an
 * image is shown, otherwise it hides the popup.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

final class BackKeyLayout extends RelativeLayout {

	final ImgViewerPopWin owner;

	public BackKeyLayout(ImgViewerPopWin imgViewerPopWin, Context context) {
		super(context);
		owner = imgViewerPopWin;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& owner.isShowing()) {
			if (owner.imageView.hasImage())
				owner.imageView.toggleZoom();
			else {
				owner.hide();
			}
		}

		// Returns true for every key, so no key event reaches the default dispatch.
		return true;
	}
}
