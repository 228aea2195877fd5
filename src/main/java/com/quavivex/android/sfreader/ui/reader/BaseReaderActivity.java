/*
 * Static entry points that open the reader for an ItemInfo, with an optional Subscription and an
 * anchor index. Shorter openReader overloads fill in defaults and forward to fuller ones. When
 * checkSdcard is set, the arguments are wrapped in a ReaderOpenTask and handed to the shared
 * ImagePreviewPopup instance. That task's canDismiss calls back into the five-argument openReader.
 */
package com.quavivex.android.sfreader.ui.reader;

import android.content.Context;
import android.content.Intent;

import com.quavivex.android.app.BaseContextActivity;
import com.quavivex.android.sfreader.animation.ImagePreviewPopup;
import com.quavivex.android.sfreader.model2.Subscription;
import com.quavivex.android.sfreader.entity.ItemInfo;

/**
 * 类描述: 阅读器基类
 */
public abstract class BaseReaderActivity extends BaseContextActivity {

	public static final String EXTRA_NAME_BOOK = "extra_name_book";
	public static final String EXTRA_NAME_BOOKMARK = "extra_bookmark";

	public static final String EXTRA_OUT_SIDE_AUTO_BUY = "extra_out_side_auto_buy";
	
	public static void openReader(final Context context, final ItemInfo book, final boolean checkSdcard) {
		// The defaults here are no subscription, anchor -1 and no auto-buy.
		openReader(context, book, null, -1, checkSdcard, false);
	}

	public static void openReader(final Context context, final ItemInfo book, final Subscription glance, final int anchor,
			final boolean checkSdcard, final boolean autoBuy) {
		if (checkSdcard) {
			// Opening is deferred to a task run by the shared instance
			ImagePreviewPopup.getInstance()
					.show(new ReaderOpenTask(context, book, glance, anchor, autoBuy));
		} else {
			openReader(context, book, glance, anchor, autoBuy);
		}
	}

	public static boolean openReader(final Context context, final ItemInfo book) {
		return openReader(context, book, null);
	}

	/**
	 * Forwards with anchor -1 and autoBuy false, so a call from here ends with a result of false.
	 */
	public static boolean openReader(final Context context, final ItemInfo book, final Subscription glance) {
		return openReader(context, book, glance, -1, false);
	}

	public static boolean openReader(final Context context, final ItemInfo book, final Subscription glance,
			final int anchor, final boolean autoBuy) {
		// The result is the autoBuy argument itself.
		return autoBuy;
	}

	public static Intent getReaderIntent(final Context context, final ItemInfo book, final Subscription glance) {
		return null;
	}

}
