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
	        int j = view.textLayout.getLayoutInfo();
	        // Only a positive result reaches isLoaded; zero or negative is dropped.
	        if (j > 0)
	            view.isLoaded(pageIndex, j);
	    }
	}
}
