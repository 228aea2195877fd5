/*
 * Wraps a provider cursor so callers also get the CrossProcessCursor operations, forwarding window
 * filling, window access and move notifications straight to the wrapped cursor while other reads
 * go through CursorWrapper.
 */
package com.quavivex.android.download;

import android.database.CrossProcessCursor;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.CursorWrapper;

final class DownloadCursorWrapper extends CursorWrapper implements
		CrossProcessCursor {
	final DownloadProvider provider;
	public DownloadCursorWrapper(
			DownloadProvider cursor, Cursor paramCursor) {
		super(paramCursor);
		this.provider = cursor;
		// The cast needs the wrapped cursor to implement CrossProcessCursor; any other cursor
		// throws ClassCastException here.
		this.cursor = ((CrossProcessCursor) paramCursor);
	}

	@Override
	public final void fillWindow(int paramInt, CursorWindow paramCursorWindow) {
		this.cursor.fillWindow(paramInt, paramCursorWindow);
	}

	@Override
	public final CursorWindow getWindow() {
		return this.cursor.getWindow();
	}

	@Override
	public final boolean onMove(int paramInt1, int paramInt2) {
		return this.cursor.onMove(paramInt1, paramInt2);
	}

	@Override
	public final String getString(int paramInt) {
		return super.getString(paramInt);
	}

	private CrossProcessCursor cursor;
}
