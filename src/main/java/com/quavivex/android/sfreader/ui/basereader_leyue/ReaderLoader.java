package com.quavivex.android.sfreader.ui.basereader_leyue;

/**
 * Finds, off the main thread, where the book is to be opened, then attaches and opens the read
 * view on the main thread.
 */
final class ReaderLoader extends Thread {

	final BaseReaderActivityLeyue activity;

	ReaderLoader(BaseReaderActivityLeyue activity) {
		super("ReaderLoader");
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resolveStartPosition();
		activity.runOnUiThread(new ReaderInitRunnable(this));
	}
}
