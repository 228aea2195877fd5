/*
 * Wraps an inner Drawable for a QuickImageView so the inner drawable can be swapped while callers
 * keep holding one stable Drawable. Nearly every Drawable call is forwarded to the current inner
 * drawable. The wrapper is that drawable's callback and relays its invalidate and schedule
 * requests upward through its own callback. Alpha, color filter, dither and bitmap filtering are
 * remembered when set, so replaceDrawable can reapply them to the new drawable along with the old
 * one's bounds, level, state and visibility.
 */
package com.quavivex.android.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Drawable.Callback;
import android.util.AttributeSet;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

final class DrawableWrapper extends Drawable implements Callback {
	
	final QuickImageView view;
	
	/**
	 * The current inner drawable; it must be non-null at construction because the constructor
	 * calls setCallback on it.
	 */
	Drawable drawable;
	
	/**
	 * This field and the three below are boxed so that null means never set; replaceDrawable
	 * reapplies only values set through the wrapper and otherwise keeps the new drawable's
	 * defaults.
	 */
	private Integer alpha = null;
	
	private ColorFilter colorFilter = null;
	
	private Boolean dither = null;
	
	private Boolean filterBitmap = null;

	public DrawableWrapper(QuickImageView view, Drawable drawable) {
		this.view = view;
		this.drawable = drawable;
		// Being the callback routes the inner drawable's invalidate and schedule requests into
		// invalidateDrawable and the schedule methods below.
		this.drawable.setCallback(this);
	}

	@Override
	public final void draw(Canvas canvas) {
		drawable.draw(canvas);
	}

	@Override
	public final void setAlpha(int alpha) {
		this.alpha = alpha;
		drawable.setAlpha(alpha);
	}

	@Override
	public final void setColorFilter(ColorFilter cf) {
		this.colorFilter = cf;
		drawable.setColorFilter(cf);
	}

	@Override
	public final int getOpacity() {
		return drawable.getOpacity();
	}

	/**
	 * Bounds go only to the inner drawable; the wrapper's own bounds, as returned by getBounds,
	 * stay unchanged.
	 */
	@Override
	public final void setBounds(int left, int top, int right, int bottom) {
		drawable.setBounds(left, top, right, bottom);
	}

	@Override
	public final void setBounds(Rect bounds) {
		drawable.setBounds(bounds);
	}

	@Override
	public final void setChangingConfigurations(int configs) {
		drawable.setChangingConfigurations(configs);
	}

	@Override
	public final int getChangingConfigurations() {
		return drawable.getChangingConfigurations();
	}

	@Override
	public final void setDither(boolean dither) {
		this.dither = dither;
		drawable.setDither(dither);
	}

	@Override
	public final void setFilterBitmap(boolean filter) {
		this.filterBitmap = filter;
		drawable.setFilterBitmap(filter);
	}

	@Override
	public final boolean isStateful() {
		return drawable.isStateful();
	}

	@Override
	public final boolean setState(int[] stateSet) {
		return drawable.setState(stateSet);
	}

	@Override
	public final int[] getState() {
		return drawable.getState();
	}

	/**
	 * Drawable.setLevel calls this hook, so a level set on the wrapper reaches the inner drawable,
	 * and its result decides whether setLevel reports a change.
	 */
	@Override
	protected final boolean onLevelChange(int level) {
		return drawable.setLevel(level);
	}

	@Override
	public final Drawable getCurrent() {
		return drawable.getCurrent();
	}

	@Override
	public final boolean setVisible(boolean visible, boolean restart) {
		return drawable.setVisible(visible, restart);
	}

	@Override
	public final Region getTransparentRegion() {
		return drawable.getTransparentRegion();
	}

	@Override
	public final int getIntrinsicWidth() {
		return drawable.getIntrinsicWidth();
	}

	@Override
	public final int getIntrinsicHeight() {
		return drawable.getIntrinsicHeight();
	}

	@Override
	public final int getMinimumWidth() {
		return drawable.getMinimumWidth();
	}

	@Override
	public final int getMinimumHeight() {
		return drawable.getMinimumHeight();
	}

	@Override
	public final boolean getPadding(Rect padding) {
		return drawable.getPadding(padding);
	}

	/**
	 * Mutates the inner drawable but returns the wrapper, so callers keep holding the wrapper.
	 */
	@Override
	public final Drawable mutate() {
		drawable.mutate();
		return this;
	}

	@Override
	public final void inflate(Resources r, XmlPullParser parser,
			AttributeSet attrs) throws IOException, XmlPullParserException {
		drawable.inflate(r, parser, attrs);
	}

	@Override
	public final ConstantState getConstantState() {
		return drawable.getConstantState();
	}

	/**
	 * The inner drawable's callback is this wrapper, so the request comes back through
	 * invalidateDrawable, which passes it to the base invalidateSelf and the wrapper's own
	 * callback.
	 */
	@Override
	public final void invalidateSelf() {
		drawable.invalidateSelf();
	}

	@Override
	public final void scheduleSelf(Runnable what, long when) {
		drawable.scheduleSelf(what, when);
	}

	@Override
	public final void unscheduleSelf(Runnable what) {
		drawable.unscheduleSelf(what);
	}

	/**
	 * Calls super rather than the overridden invalidateSelf, which would send the request back to
	 * the inner drawable and recurse.
	 */
	@Override
	public final void invalidateDrawable(Drawable who) {
		super.invalidateSelf();
	}

	@Override
	public final void scheduleDrawable(Drawable who, Runnable what, long when) {
		super.scheduleSelf(what, when);
	}

	@Override
	public final void unscheduleDrawable(Drawable who, Runnable what) {
		super.unscheduleSelf(what);
	}

	/**
	 * Swaps in a new inner drawable; a null argument leaves the current one in place. Bounds,
	 * level, state and visibility are read before the old drawable is detached.
	 */
	public final void replaceDrawable(Drawable drawable) {
		if (drawable != null) {
			Rect bounds = this.drawable.copyBounds();
			int cc = this.drawable.getChangingConfigurations();
			int level = this.drawable.getLevel();
			int[] states = this.drawable.getState();
			boolean visible = this.drawable.isVisible();
			// Detaching the old drawable keeps its later invalidations from reaching this wrapper.
			this.drawable.setCallback(null);
			this.drawable = drawable;
			this.drawable.setCallback(this);
			if (alpha != null) {
				this.drawable.setAlpha(alpha);
			}
			if (dither != null) {
				this.drawable.setDither(dither);
			}
			if (filterBitmap != null) {
				this.drawable.setFilterBitmap(filterBitmap);
			}
			if (colorFilter != null) {
				this.drawable.setColorFilter(colorFilter);
			}
			// Carrying these over keeps the size and state the same across the swap; visibility is
			// set with restart false.
			this.drawable.setBounds(bounds);
			this.drawable.setChangingConfigurations(cc);
			this.drawable.setLevel(level);
			this.drawable.setState(states);
			this.drawable.setVisible(visible, false);
		}
	}

}
