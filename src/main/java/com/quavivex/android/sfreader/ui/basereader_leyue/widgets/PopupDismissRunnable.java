/*
 * Runnable whose only action is hiding the image popup it was given.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

final class PopupDismissRunnable implements Runnable {

	final ImgViewerPopWin popup;

	PopupDismissRunnable(ImgViewerPopWin p) {
		popup = p;
	}

	public final void run() {
		popup.hide();
	}
}
