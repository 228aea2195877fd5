/*
 * Handler that toggles the comment editor's extra area in the comment view model from the message
 * code.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.os.Handler;
import android.os.Message;

final class CommentHandler extends Handler{
	
	final BookCommentActivity1 activity;
	
	CommentHandler(BookCommentActivity1 activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// what 0 shows the extra area; any other value, not only 1, hides it.
		if(msg.what == 0){
			activity.mBookCommentViewModel.setEditExtraVisibility(true);
		}else{
			activity.mBookCommentViewModel.setEditExtraVisibility(false);
		}
	}
}
