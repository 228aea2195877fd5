/*
 * Callback run by PositiveDismissListener when a dialog's confirm button is clicked, before
 * dismissal.
 */
package com.quavivex.android.sfreader.util;

public interface ConfirmCallback {
	public abstract void onConfirm();
}
