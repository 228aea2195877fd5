/*
 * Adapts a plain click listener into a clickable text span, so a link inside styled text forwards
 * its clicks to that listener.
 */
package com.quavivex.android.sfreader.ui.login;

import android.text.style.ClickableSpan;
import android.view.View;

final class ClickSpan extends ClickableSpan {

	View.OnClickListener listener;

	public ClickSpan(View.OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(widget);
	}
}
