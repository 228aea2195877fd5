/*
 * Runnable that asks the text page view for a new layout, and skips this while that view's reader
 * field is null.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class LayoutRequestTask implements Runnable {

	final TextPageView reader;

	LayoutRequestTask(TextPageView textpageview)
	{
	    reader = textpageview;
	}

	@Override
	public final void run()
	{
	    if (reader.reader != null)
	        reader.requestLayout();
	}
}
