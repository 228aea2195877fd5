/*
 * Caches a row's size and path views, with a back-reference to its adapter.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.widget.TextView;

final class AttachmentViewHolder {
	TextView sizeView;
	TextView pathView;
	final AttachmentAdapter adapter;
	AttachmentViewHolder(AttachmentAdapter a){
		adapter=a;
	}
}
