/*
 * Callback run when a dialog is cancelled through its cancel button or back key.
 */
package com.quavivex.android.sfreader.util;

public interface CancelCallback {
	public abstract void onCancel();
}
