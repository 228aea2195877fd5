/*
 * FrameLayout that consumes every key event while the owner's readyChecker reports ready and
 * otherwise dispatches keys normally; with no readyChecker, keys always pass through.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.FrameLayout;

final class KeyInterceptLayout extends FrameLayout {
	
	final ItemGroupView owner;

	public KeyInterceptLayout(ItemGroupView owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		return owner.readyChecker != null && owner.readyChecker.isReady() ? true
				: super.dispatchKeyEvent(event);
	}

}
