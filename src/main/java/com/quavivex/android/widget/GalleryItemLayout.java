/*
 * LinearLayout for an ItemGroupGallery that ignores setPressed, so a pressed state passed down
 * from a parent never shows on it. Overriding attachViewToParent makes it callable from other
 * classes in this package.
 */
package com.quavivex.android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

final class GalleryItemLayout extends LinearLayout {
	
	final ItemGroupGallery gallery;

	public GalleryItemLayout(ItemGroupGallery gallery, Context context) {
		super(context);
		this.gallery = gallery;
	}

	@Override
	protected final void attachViewToParent(View child, int index,
			ViewGroup.LayoutParams params) {
		super.attachViewToParent(child, index, params);
	}

	@Override
	public final void setPressed(boolean pressed) {
		// Pressed state is ignored.
	}

}
