package com.quavivex.lereader.core.cartoon.photoview;

/**
 * Tap listener of the cartoon page views; a {@link TapCallback}.
 */
public interface PhotoTapListener extends TapCallback {
}
