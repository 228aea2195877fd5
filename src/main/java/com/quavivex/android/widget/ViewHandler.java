package com.quavivex.android.widget;

import android.view.View;

/**
 * A handler that first decides whether it applies to a view and then attaches to that view.
 */
public interface ViewHandler {

	boolean shouldHandle(View view);
	
	void attachView(View view);
}
