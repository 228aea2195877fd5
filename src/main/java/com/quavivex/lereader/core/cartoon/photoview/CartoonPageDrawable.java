package com.quavivex.lereader.core.cartoon.photoview;

import com.quavivex.lereader.core.text.TextPager;

/**
 * The drawable of one cartoon page; a {@link TilePageDrawable}.
 */
public final class CartoonPageDrawable extends TilePageDrawable {

	public CartoonPageDrawable(TextPager pager, int[] position) {
		super(pager, position);
	}
}
