/*
 * Callback for a change in check state of the item at position which.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.AdapterView;

public abstract interface ItemCheckListener {
	public abstract boolean onItemCheck(AdapterView<?> arg0, int which, boolean check);
}
