/*
 * Receives the tag of the chosen payment kind, or an empty string.
 */
package com.quavivex.android.sfreader.util;

public interface OrderSelectionListener {

	public void onSelected(String orderType);

}
