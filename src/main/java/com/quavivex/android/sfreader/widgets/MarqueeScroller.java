/*
 * Advances a MarqueeTextView's shared currentIndex cyclically through its message list.
 */
package com.quavivex.android.sfreader.widgets;

import android.text.TextUtils;

/**
 * Shows the next message of the marquee and restarts it.
 */
final class MarqueeScroller implements Runnable {
	final MarqueeTextView view;
	MarqueeScroller(MarqueeTextView mtv){
		view=mtv;
	}
	
    @Override
    public final void run() {
        int size = view.messages.size();
        if (size > 0) {
            // Wraps to the start: with three messages, index 2 becomes 0.
            if (view.currentIndex < size - 1) { 
            	view.currentIndex++;
            } else {
            	view.currentIndex = 0;
            }
            final String msg = view.messages.get(view.currentIndex);
            // An empty message still advances the index but keeps the previous text.
            if (!TextUtils.isEmpty(msg)) {
            	view.setText(msg);
            }
        }
        // Restart runs even when the list is empty.
        view.restart();
    }
}
