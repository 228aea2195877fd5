/*
 * Single-method check used by KeyInterceptLayout; while it returns true, that layout consumes key
 * events.
 */
package com.quavivex.android.widget;

public interface ReadyChecker {

	boolean isReady();

}
