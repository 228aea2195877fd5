/*
 * Panel that shows hot comments for one book id. onCreate builds the view model for that id, binds
 * the layout to it and starts loading, then registers a receiver whose broadcasts restart the
 * load. onDestroy unregisters that receiver, so the two calls are meant to alternate, with
 * onCreate first.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.contentinfo.BookCommentHotViewModel;
import com.quavivex.android.sfreader.ui.common.BaseNetPanelView;

public final class BookCommentHotPanel extends BaseNetPanelView {

	private String bookId;
	BookCommentHotViewModel hotViewModel;
	public BookCommentHotPanel(Context context,String id) {
		super(context);
		bookId = id;
	}
	@Override
	public final void onCreate() {
		hotViewModel = new BookCommentHotViewModel(
				getContext(), this,bookId);
		bindLayout(R.layout.book_commnet_hot_panel, this, hotViewModel);
		// Loading starts only after the layout is bound to the view model.
		hotViewModel.onStart();
		if (refreshReceiver == null) {
			refreshReceiver = new HotRefreshReceiver(this);
		}
		// The view model is created above before registering, because the receiver calls
		// hotViewModel.onStart on each broadcast.
		getContext().registerReceiver(refreshReceiver, new IntentFilter("action_refreash_data_broadcast"));
	}

	@Override
    public final void onDestroy() {
        // The field starts non-null, so onCreate must run before the first onDestroy:
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        if (this.refreshReceiver != null) {
            this.getContext().unregisterReceiver(this.refreshReceiver);
            // Cleared so a second onDestroy does nothing and the next onCreate builds and
            // registers a fresh receiver.
            this.refreshReceiver = null;
        }
    }
    
    /**
     * Set at construction, so the null branch in onCreate only runs after onDestroy has cleared
     * it.
     */
    BroadcastReceiver refreshReceiver = new HotRefreshReceiver(this);
}
