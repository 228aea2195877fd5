/*
 * Relative layout that handles a released Back key while its image popup shows: the viewer zooms
 * to fit when it holds an image, otherwise the popup hides.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

final class BackKeyLayout extends RelativeLayout {
	final ImgViewerPopWin popup;

	public BackKeyLayout(ImgViewerPopWin p, Context context) {
		super(context);
		popup = p;
	}

	public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
		if (keyEvent.getAction() == KeyEvent.ACTION_UP
				&& keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& popup.isShowing()) {
			if (popup.imageViewer.hasImage()) {
				popup.imageViewer.zoomToFit();
			} else {
				popup.hide();
			}
		}
		// Every key event is consumed here, and none reaches child views.
		return true;
	}
}
