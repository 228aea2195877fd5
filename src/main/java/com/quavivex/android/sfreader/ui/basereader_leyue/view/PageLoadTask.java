package com.quavivex.android.sfreader.ui.basereader_leyue.view;

final class PageLoadTask implements Runnable {
	final BaseCartoonView view;
	private final int pageIndex;

	PageLoadTask(BaseCartoonView cartoonview, int i)
	{
	    view = cartoonview;
	    pageIndex = i;
	}

	@Override
	public final void run()
	{
	    if (view.textLayout != null)
	    {
	        int j = view.textLayout.getPageCount();
	        // Only a positive result reaches hasPage; zero or negative is dropped.
	        if (j > 0)
	            view.hasPage(pageIndex, j);
	    }
	}
}
