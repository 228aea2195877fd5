/*
 * When its button becomes checked, reports the entry's score with type 2 to the adapter's select
 * listener; unchecking reports nothing.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.CompoundButton;

import com.quavivex.android.reader.data.FeedbackAdapterInfo;

final class UnsatisfiedCheckListener implements CompoundButton.OnCheckedChangeListener {
	final FeedbackAdapter adapter;
	private final FeedbackAdapterInfo info;
	
	UnsatisfiedCheckListener(FeedbackAdapter adapter, FeedbackAdapterInfo info) {
		super();
		this.adapter = adapter;
		this.info = info;
	}
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			// selectListener is read when the check happens, so it must be set by then.
			adapter.selectListener.onSelected(info.getScore(), 2);
		}
	}
}
