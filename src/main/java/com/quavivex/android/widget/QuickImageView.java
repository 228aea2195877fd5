package com.quavivex.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that changes its image without a new layout when the new image has the size of the
 * old one: the image sits in a DrawableWrapper whose inner drawable is swapped.
 */
public class QuickImageView extends ImageView {

	private DrawableWrapper wrapper;

	public QuickImageView(Context context) {
		super(context);
	}

	public QuickImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public QuickImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		if (drawable == null) {
			wrapper = null;
			super.setImageDrawable(null);
			return;
		}
		if (wrapper != null && getDrawable() == wrapper
				&& wrapper.drawable.getIntrinsicWidth() == drawable.getIntrinsicWidth()
				&& wrapper.drawable.getIntrinsicHeight() == drawable.getIntrinsicHeight()) {
			wrapper.replaceDrawable(drawable);
			invalidate();
			return;
		}
		wrapper = new DrawableWrapper(this, drawable);
		super.setImageDrawable(wrapper);
	}

	/**
	 * The image shown, without its wrapper.
	 */
	public Drawable getImage() {
		return wrapper != null ? wrapper.drawable : getDrawable();
	}
}
