/*
 * Caches a menu row's icon and label views, stored as the row's tag.
 */
package com.quavivex.lereader.core.text.test;

import android.widget.CheckedTextView;
import android.widget.TextView;

final class MenuViewHolder {
	public CheckedTextView icon;
	public TextView label;
}
