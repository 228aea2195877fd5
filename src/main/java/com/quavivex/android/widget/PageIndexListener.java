/*
 * Callback interface that receives a page index through onPageIndex.
 */
package com.quavivex.android.widget;

public interface PageIndexListener {

	void onPageIndex(int page);

}
