/*
 * Single-method contract through which a component reports readiness via isReady.
 */
package com.quavivex.android.sfreader.widgets;

public interface ReadyStateProvider {
	
    boolean isReady();
}
