package com.quavivex.android.sfreader.model.bookdigest;

import android.os.Handler;
import android.os.Looper;

import com.quavivex.android.sfreader.entity.ReadingPosition;
import com.quavivex.android.sfreader.model.BaseLoadNetDataModel;

/**
 * Sends the digests changed in the local store to the server. Each change runs its own load, so a
 * later change does not cancel one still being sent; the loads save the sync state back to the
 * store themselves.
 */
public final class BookDigestModel {
	private static BookDigestModel instance;

	private final Handler uiHandler = new Handler(Looper.getMainLooper());

	public static synchronized BookDigestModel getInstance() {
		if (instance == null) {
			instance = new BookDigestModel();
		}
		return instance;
	}

	private BookDigestModel() {
	}

	public final void addBookDigest(ReadingPosition digest) {
		send(new AddBookDigestModel(), digest);
	}

	public final void updateBookDigest(ReadingPosition digest) {
		send(new UpdateBookDigestModel(), digest);
	}

	public final void deleteBookDigest(ReadingPosition digest) {
		send(new DelBookDigestModel(), digest);
	}

	/**
	 * Loads are started on the UI thread, whatever thread changed the store.
	 */
	private void send(final BaseLoadNetDataModel<ReadingPosition> model, final ReadingPosition digest) {
		if (digest == null) {
			return;
		}
		Runnable start = new Runnable() {
			@Override
			public void run() {
				model.start(digest);
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			start.run();
		} else {
			uiHandler.post(start);
		}
	}
}
