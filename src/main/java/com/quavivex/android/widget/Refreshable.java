/*
 * Single-method interface exposing a no-argument refresh call.
 */
package com.quavivex.android.widget;

public interface Refreshable {

	void refresh();

}
