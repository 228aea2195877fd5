/*
 * Runnable that refreshes the cartoon view's text layout and then redraws the view, and does
 * nothing while no layout is set.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class ViewRefreshTask2 implements Runnable {

	final BaseCartoonView view;

	ViewRefreshTask2(BaseCartoonView cartoonview)
	{
	    view = cartoonview;
	}

	@Override
	public final void run()
	{
	    if (view.textLayout != null)
	    {
	        view.textLayout.refresh();
	        view.invalidate();
	    }
	}
}
