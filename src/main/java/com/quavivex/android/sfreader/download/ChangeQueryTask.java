/*
 * Reads download rows whose times_tamp is newer than the manager's lastTime, builds records from
 * them, and posts the list to the manager's handler inside a ResultDispatchTask. lastTime then
 * moves to the largest timestamp seen, so the next run picks up only later changes.
 */
package com.quavivex.android.sfreader.download;

import android.database.Cursor;

import com.quavivex.android.sfreader.R;

import java.util.ArrayList;

/** 数据库变更查询任务 */
final class ChangeQueryTask implements Runnable {

	final DownloadStateManager manager;

	ChangeQueryTask(DownloadStateManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void run()
	{
		Cursor cursor = this.manager.query("times_tamp > " + this.manager.lastTime);
		long latest = this.manager.lastTime;
		if (cursor != null) {
			ArrayList records = new ArrayList();
			while (cursor.moveToNext()) {
				DownloadRecord record = this.manager.readRecord(cursor);
				if (record == null) {
					continue;
				}
				// voice downloads get their chapter number appended
				if (record.type.equals("VALUE_DOWNLOAD_TYPE_VOICE")) {
					// Position is zero-based, so a record at position 0 gets chapter number 1 in
					// its description.
					record.description = (record.description + this.manager.getContext().getString(R.string.download_chapter_num, new Object[] { Integer.valueOf(1 + record.position) }));
				}
				// With lastTime 100 and rows stamped 120 and 150, latest ends at 150.
				if (latest < record.timestamp) {
					latest = record.timestamp;
				}
				records.add(record);
			}
			cursor.close();
			this.manager.getHandler().post(new ResultDispatchTask(this, records));
		}
		this.manager.lastTime = latest;
	}
}
