package com.quavivex.android.sfreader.ui.basereader_leyue.widgets;

import android.database.ContentObserver;
import android.os.Handler;

final class TimeChangeObserver extends ContentObserver {

	final ReaderClockDrawable drawable;

	public TimeChangeObserver(ReaderClockDrawable readerclockdrawable) {
		// new Handler() binds to the constructing thread's looper, so construction needs a looper
		// thread.
		super(new Handler());
		drawable = readerclockdrawable;
	}

	/**
	 * Settings are reloaded before updateTime runs, so it sees the new values.
	 */
	public final void onChange(boolean selfChange) {
		drawable.refreshSettings();
		ReaderClockDrawable.updateTime(drawable);
	}
}
