/*
 * Holds a BitmapDrawable together with a width and a height. The three values are set only by the
 * constructor and are only read afterwards.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.graphics.drawable.BitmapDrawable;

public final class SizedBitmap
{

	// storage
	// /////////////////////////////////////////////////////////////

	private int width;

	private int height;

	private BitmapDrawable drawable;

	private SizedBitmap(int pwidth, int pheight, BitmapDrawable pdrawable)
	{
		width = pwidth;
		height = pheight;
		drawable = pdrawable;
	}

	/**
	 * Package-visible constructor; the byte argument is ignored and serves only to select this
	 * overload.
	 */
	SizedBitmap(int pwidth, int pheight, BitmapDrawable pdrawable, byte proxyinvoke)
	{
		this(pwidth, pheight, pdrawable);
	}

	public final BitmapDrawable getDrawable()
	{
		return drawable;
	}

	public final int getWidth()
	{
		return width;
	}

	public final int getHeight()
	{
		return height;
	}
}
