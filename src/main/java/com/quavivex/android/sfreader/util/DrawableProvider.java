/*
 * Supplies a Drawable through its one getter.
 */
package com.quavivex.android.sfreader.util;

import android.graphics.drawable.Drawable;

public abstract interface DrawableProvider {
	public abstract Drawable getDrawable();
}
