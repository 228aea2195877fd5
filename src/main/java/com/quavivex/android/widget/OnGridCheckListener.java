package com.quavivex.android.widget;

import android.widget.AdapterView;

/**
 * Asked by CheckedGridView before the check state of an item changes.
 */
public interface OnGridCheckListener {

	/**
	 * @param checked the state the item is about to take
	 * @return true to keep the item as it is
	 */
	boolean onItemCheck(AdapterView<?> parent, int position, boolean checked);
}
