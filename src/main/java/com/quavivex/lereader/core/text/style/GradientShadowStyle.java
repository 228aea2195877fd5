/*
 * Adds a soft shadow frame around the image of a TextDrawableStyle. After the parent positions the
 * drawable, layoutDrawable places four gradient strips against its edges, and draw paints them
 * after the parent has drawn the image and caption; both steps are skipped while no drawable is
 * loaded. As a RectProvider it reports the image bounds as its decorated area, but only when the
 * image is loaded and not stretched to fill its bounds. The first string argument reaches
 * ImageDrawableStyle as the image source and the second becomes the caption.
 */
package com.quavivex.lereader.core.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.quavivex.lereader.core.text.html.ResourceLoader;

public final class GradientShadowStyle extends TextDrawableStyle implements RectProvider {

	/**
	 * Runs from a partly translucent color (alpha 0x40) to a fully transparent one, so each strip
	 * fades away from the image.
	 */
	private static final int[] gradientColors = new int[] { 0x40011111, 0x00111111 };
	
	private GradientDrawable leftShadow;
	private GradientDrawable rightShadow;
	private GradientDrawable topShadow;
	private GradientDrawable bottomShadow;

	public GradientShadowStyle(String bounds, String source, boolean fillBounds,
			float maxWidth, float maxHeight, ResourceLoader resolver) {
		super(bounds, source, fillBounds, maxWidth, maxHeight, resolver);
		// Each orientation starts the gradient at the side touching the image, for example
		// RIGHT_LEFT for the strip on the image's left.
		leftShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, gradientColors);
		rightShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
		topShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, gradientColors);
		bottomShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
	}
	
	@Override
	protected final void layoutDrawable(int l, int t, int r, int b,
			int viewportW, int viewportH, Rect bounds, Paint paint,
			Drawable drawable) {
		super.layoutDrawable(l, t, r, b, viewportW, viewportH, bounds, paint, drawable);
		if(drawable != null) {
			Rect framebounds = drawable.getBounds();
			// The strips are 2 px wide on the left and top and 5 px on the right and bottom; the
			// side strips extend 3 px below the image and the top strip 3 px past its right edge.
			leftShadow.setBounds(framebounds.left - 2, framebounds.top, framebounds.left, framebounds.bottom+3);
			rightShadow.setBounds(framebounds.right, framebounds.top, framebounds.right+5, framebounds.bottom+3);
			topShadow.setBounds(framebounds.left, framebounds.top -2, framebounds.right+3, framebounds.top);
			bottomShadow.setBounds(framebounds.left, framebounds.bottom, framebounds.right, framebounds.bottom+5);
		} 
	}
	
	@Override
	public final void draw(Canvas canvas, CharSequence text, int start,
			int end, int x, int top, int y, int bottom, int width,
			int drawMode, Paint paint) {
		super.draw(canvas, text, start, end, x, top, y, bottom, width, drawMode, paint);
		if(getDrawable() != null) {
			leftShadow.draw(canvas);
			rightShadow.draw(canvas);
			topShadow.draw(canvas);
			bottomShadow.draw(canvas);
		}
	}

	@Override
	public final boolean isDecorated() {
		return getDrawable() != null && !isFillBounds();
	}

	@Override
	public final void fillRect(RectF rect) {
		if(getDrawable() != null) {
			Rect bounds = getDrawable().getBounds();
			// An empty bounds rect leaves the caller's rect unchanged.
			if(bounds.width() > 0 && bounds.height() > 0) {
				rect.set(bounds);
			}
		}
	}

}
