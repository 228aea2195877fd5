package com.quavivex.android.sfreader.widgets.adapter;

import android.app.Activity;

import com.quavivex.android.sfreader.model2.AttachmentInfo;

import java.util.ArrayList;

/**
 * 过期阅点列表适配器: the rows are drawn as AttachmentAdapter draws them (size and path).
 */
public final class OverReadPointAdapter extends DelegatingAdapter {

	public OverReadPointAdapter(Activity activity, ArrayList<AttachmentInfo> items) {
		super(new AttachmentAdapter(activity, items));
	}
}
