/*
 * Update state shared with the click listeners: the view, the update info, and a dismissible flag
 * that starts true.
 */
package com.quavivex.android.update;

final class UpdateState {
	UpdateView dialog;
	UpdateInfo info;
	boolean dismissible;
	boolean active;
	final DownloadManager updater;

	private UpdateState(DownloadManager updater) {
		this.updater = updater;
		dismissible = true;
		 active = false;
	}

	UpdateState(DownloadManager updater, byte b) {
        this(updater);
	}

}
