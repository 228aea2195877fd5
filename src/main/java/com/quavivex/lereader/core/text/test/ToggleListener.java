/*
 * Receives visibility and enabled-state changes.
 */
package com.quavivex.lereader.core.text.test;

public interface ToggleListener {
	void onVisibilityChanged(boolean visible);
	void onEnabledChanged(boolean enabled);
}
