package com.quavivex.android.sfreader.ui.common;

import com.quavivex.android.update.UpdateInfo;

import java.io.Serializable;

/**
 * Carries an UpdateInfo as the EXTRA_UPDATE_INFO extra of the intents that open
 * UpdateDialogActivity from a notification.
 */
public class UpdateInfoExtra implements Serializable {

	private static final long serialVersionUID = -2694315839020744577L;

	private final UpdateInfo updateInfo;

	public UpdateInfoExtra(UpdateInfo updateInfo) {
		this.updateInfo = updateInfo;
	}

	public UpdateInfo getUpdateInfo() {
		return updateInfo;
	}
}
