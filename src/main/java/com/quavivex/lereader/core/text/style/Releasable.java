package com.quavivex.lereader.core.text.style;

/**
 * A span holding drawables it can let go of while its text is not shown; it loads them again on the
 * next draw. Implementations override one of the methods; both do the same.
 */
public interface Releasable {

	default void release() {
		releaseIcon();
	}

	default void releaseIcon() {
		clearDrawables();
	}

	default void clearDrawables() {
	}
}
