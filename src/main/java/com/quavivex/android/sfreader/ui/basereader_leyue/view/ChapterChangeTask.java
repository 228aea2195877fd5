/*
 * Runnable that, when run, turns the stored chapter list into table-of-contents items and passes
 * them to the reader's listener as a chapter change.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue.view;

import java.util.ArrayList;

final class ChapterChangeTask implements Runnable {
	private final ArrayList chapters;
	final TextPageView reader;

	ChapterChangeTask(TextPageView textpageview, ArrayList arraylist)
	{
	    reader = textpageview;
	    chapters = arraylist;
	}

	@Override
	public final void run()
	{
	    reader.listener.onChapterChange(TextPageView.toTocItems(chapters));
	}
}
