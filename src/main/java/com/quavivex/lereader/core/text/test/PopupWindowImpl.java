/*
 * PopupWindow that keeps a reference to the BasePopup that created it.
 */
package com.quavivex.lereader.core.text.test;

import android.content.Context;
import android.widget.PopupWindow;

final class PopupWindowImpl extends PopupWindow{

	PopupWindowImpl(BasePopup popup, Context context) {
		super(context);
		owner = popup;
	}

	final BasePopup owner;
}
