/*
 * Holds the arguments of a deferred reader open and replays them through
 * BaseReaderActivity.openReader when asked whether it can be dismissed.
 */
package com.quavivex.android.sfreader.ui.reader;

import android.content.Context;

import com.quavivex.android.sfreader.animation.DismissCheck;
import com.quavivex.android.sfreader.model2.Subscription;
import com.quavivex.android.sfreader.entity.ItemInfo;

final class ReaderOpenTask implements DismissCheck {

	private final Context context;
	private final ItemInfo book;
	/**
	 * The values in position and index are passed on as the glance and anchor arguments of
	 * openReader.
	 */
	private final Subscription position;
	private final int index;
	private final boolean autoBuy;

	ReaderOpenTask(final Context context, final ItemInfo book, final Subscription position, final int index,
			final boolean autoBuy) {
		this.context = context;
		this.book = book;
		this.position = position;
		this.index = index;
		this.autoBuy = autoBuy;
	}
	
	@Override
	public final boolean canDismiss() {
		// The answer is whatever openReader returns, which is the stored autoBuy flag.
		return BaseReaderActivity.openReader(context, book, position, index, autoBuy);
	}
}
