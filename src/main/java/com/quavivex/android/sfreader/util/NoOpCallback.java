/*
 * ActionCallback whose execute does nothing, used as the network prompt's OK action.
 */
package com.quavivex.android.sfreader.util;

final class NoOpCallback implements ActionCallback {
	@Override
	public final void execute() {
		//no-op
	}
}
