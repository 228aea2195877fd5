/*
 * Relative layout that draws its owner's overlay over its whole area after its children, only
 * while that overlay is set and the owner's video view has a background.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

public final class DecoratedLayout extends RelativeLayout {

	final PlayerHost owner;

	public DecoratedLayout(PlayerHost host, Context context) {
		super(context);
		this.owner = host;
	}

	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (owner.overlay != null) {
			Drawable background = owner.videoView.getBackground();
			if (background != null)
				owner.overlay.draw(canvas, 0, 0, getWidth(), getHeight());
		}
	}
}
