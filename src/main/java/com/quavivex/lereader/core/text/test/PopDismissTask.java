/*
 * Runnable that hides the given image viewer popup when run.
 */
package com.quavivex.lereader.core.text.test;

final class PopDismissTask implements Runnable {
	@Override
	public void run() {
		owner.hide();
	}

	PopDismissTask(ImgViewerPopWin owner) {
		this.owner = owner;
	}

	final ImgViewerPopWin owner;
}
