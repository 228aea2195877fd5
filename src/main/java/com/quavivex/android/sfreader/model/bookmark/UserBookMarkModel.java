package com.quavivex.android.sfreader.model.bookmark;

import android.content.Context;
import android.text.TextUtils;

import com.quavivex.android.app.BaseApplication;
import com.quavivex.android.reader.data.BookMark;
import com.quavivex.android.sfreader.net.leyue.ApiProcess4Leyue;
import com.quavivex.android.sfreader.net.leyue.BookMarkResult;
import com.quavivex.android.sfreader.ui.basereader_leyue.bookmarks.BookMarkHandle;
import com.quavivex.android.sfreader.util.UserPrefs;
import com.quavivex.android.util.Logger2;
import com.quavivex.android.util.NetworkUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the bookmarks the user adds or removes to the server, one after another off the UI
 * thread. A bookmark the server confirms is marked synced in the local store; one that could not
 * be sent keeps status -1 and stays in the list of bookmarks to sync.
 */
public final class UserBookMarkModel {
	private static UserBookMarkModel instance;

	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized UserBookMarkModel getInstance() {
		if (instance == null) {
			instance = new UserBookMarkModel();
		}
		return instance;
	}

	private UserBookMarkModel() {
	}

	public final void addBookMark(final BookMark bookMark) {
		if (bookMark == null || !canSend()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					BookMarkResult result = ApiProcess4Leyue.getInstance().addBookMark(getUserId(), bookMark);
					if (result != null && !TextUtils.isEmpty(result.getBookmarkId())) {
						bookMark.setBookmarkID(result.getBookmarkId());
						BookMarkHandle.getInstance().updateUserBookMarkServerId(bookMark);
					}
				} catch (Exception e) {
					Logger2.logDebug("UserBookMarkModel add failed>> " + e);
				}
			}
		});
	}

	/**
	 * A bookmark the server never got is only removed from the local store.
	 */
	public final void deleteBookMark(final BookMark bookMark) {
		if (bookMark == null) {
			return;
		}
		if (TextUtils.isEmpty(bookMark.getBookmarkID())) {
			BookMarkHandle.getInstance().deleteUserBookmark(bookMark);
			return;
		}
		if (!canSend()) {
			return;
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					if (ApiProcess4Leyue.getInstance().deleteBookMark(getUserId(), bookMark.getBookmarkID())) {
						BookMarkHandle.getInstance().deleteUserBookmark(bookMark);
					}
				} catch (Exception e) {
					Logger2.logDebug("UserBookMarkModel delete failed>> " + e);
				}
			}
		});
	}

	private static boolean canSend() {
		return NetworkUtil.isNetworkAvailable(getContext()) && !TextUtils.isEmpty(getUserId());
	}

	private static String getUserId() {
		return UserPrefs.getInstance(getContext()).getUserId();
	}

	private static Context getContext() {
		return BaseApplication.getAppContext();
	}
}
