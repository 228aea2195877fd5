package com.quavivex.android.widget;

import android.view.View;

/**
 * Implemented by items that can supply their own content view.
 */
public interface ViewProvider {

	/**
	 * Get item content view.
	 * 
	 */
	View getView();

}
