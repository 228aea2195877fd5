/*
 * Passes the records gathered by a ChangeQueryTask to the manager's onRecordsLoaded, running
 * wherever the manager's handler executes it.
 */
package com.quavivex.android.sfreader.download;

import java.util.ArrayList;

/** 结果分发任务 */
final class ResultDispatchTask implements Runnable {

	final ChangeQueryTask query;

	private final ArrayList results;

	ResultDispatchTask(ChangeQueryTask query, ArrayList results)
	{
		this.query = query;
		this.results = results;
	}

	@Override
	public final void run()
	{
		this.query.manager.onRecordsLoaded(this.results);
	}
}
