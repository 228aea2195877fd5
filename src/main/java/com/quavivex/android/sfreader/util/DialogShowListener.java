/*
 * Show listener that createMessageDialog builds around a DialogShowCallback; its onShow body is
 * empty, so showing the dialog runs nothing.
 */
package com.quavivex.android.sfreader.util;

import android.content.DialogInterface;

final class DialogShowListener implements DialogInterface.OnShowListener {
	private final DialogShowCallback callback;
	
	DialogShowListener(final DialogShowCallback callback) {
		this.callback = callback;
	}
	
	@Override
	public final void onShow(final DialogInterface dialog) {
    }
}
