/*
 * Ends a listening session: saveBookmark may start a bookmark thread, then always stops the shared
 * player and drops any pending finish check. The stop condition it holds is read by
 * FinishCheckRunnable and cleared through PlayerNotifier.
 */
package com.quavivex.android.sfreader.voice;

import android.os.Handler;

import com.quavivex.android.sfreader.entity.AudioInfo;
import com.quavivex.android.sfreader.entity.ProductCollection;
import com.quavivex.android.sfreader.presenter.VoiceListLoader;
import com.quavivex.android.util.Logger2;

import java.util.ArrayList;

public class VoiceController {
	private static final String TAG = VoiceController.class.getSimpleName();
	StopCondition stopCondition;
	private ProductCollection book;
	private Handler handler;
	private VoiceListLoader presenter;
	private boolean finished;
	private boolean bookmarkEnabled;
	private ArrayList<AudioInfo> items;
	private int loadedPages;
	private FinishCheckRunnable finishCheck;
	
	public final void saveBookmark() {
		// A bookmark thread starts only when the book has a summary, more items are held than
		// loadedPages minus 20 per page before the presenter's first page, and the player is
		// active or bookmarks are off; e.g. first page 3 with 50 loaded needs more than 10 items.
		if((book == null ? null : book.getSummary()) != null && (items.size() > loadedPages - (presenter.getFirstPage()-1)* 20) && (VoicePlayerManager.getInstance().isPlaying() || !bookmarkEnabled)){
			int position = VoicePlayerManager.getInstance().getPosition();
			Logger2.logInfoWithTag(TAG, "saveSystemBookmark  : position ="+position);
			BookmarkSaveThread t = new BookmarkSaveThread(this);
			t.start();
		}
		// These steps run whether or not a bookmark thread was started.
		finished = true;
		VoicePlayerManager.getInstance().stop();
		handler.removeCallbacks(finishCheck);
	}
	
	public final void clearStopCondition() {
		stopCondition = null;
	}

}
