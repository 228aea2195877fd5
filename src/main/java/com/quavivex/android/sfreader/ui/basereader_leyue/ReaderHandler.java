/*
 * Dispatches activity messages by their what code: 1 removes the current bookmark if one exists
 * and adds one otherwise, and 2 reports that data has loaded.
 */
package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.os.Handler;
import android.os.Message;

final class ReaderHandler extends Handler {
    final BaseReaderActivityLeyue activity;

	/**
	 * The no-argument Handler constructor binds to the looper of the thread that creates this
	 * object, and handleMessage then runs there.
	 */
	ReaderHandler(BaseReaderActivityLeyue paramBaseReaderActivityLeyue) {
		this.activity = paramBaseReaderActivityLeyue;
	}

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (this.activity.isCurrentBookMarked()) {
                this.activity.delBookLabel();
                break;
            } else {
                this.activity.addBookLabel();
                break;
            }
        case 2:
            this.activity.dataLoaded();
            break;
        // Any other code is ignored.
        default: break;
        }
    }
}
