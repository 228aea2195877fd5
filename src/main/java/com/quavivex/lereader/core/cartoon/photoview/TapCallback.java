package com.quavivex.lereader.core.cartoon.photoview;

/**
 * Told about single taps on a page, in view coordinates.
 */
public interface TapCallback {

	void onTap(float x, float y);
}
