/*
 * Worker thread started by VoiceController.saveBookmark, holding a reference to the controller
 * that created it.
 */
package com.quavivex.android.sfreader.voice;

final class BookmarkSaveThread extends Thread {
	final VoiceController controller;

	BookmarkSaveThread(VoiceController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
	}
}
