/*
 * List adapter that shows each attachment's size and path in an inflated row. Rows are reused
 * through an AttachmentViewHolder stored as the row's tag.
 */
package com.quavivex.android.sfreader.widgets.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.AttachmentInfo;

import java.util.ArrayList;

public final class AttachmentAdapter extends BaseAdapter{
	private LayoutInflater inflater = null;
	/**
	 * Shared across calls; each getView overwrites it with the holder of the row being bound.
	 */
	AttachmentViewHolder holder = null;
	private ArrayList<AttachmentInfo> attachments;
	private Activity activity;
	public AttachmentAdapter(Activity activity, ArrayList<AttachmentInfo> attachments){
		this.attachments = attachments;
		inflater = LayoutInflater.from(activity);
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		// A null list counts as empty.
		return attachments != null ? attachments.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		// Out-of-range positions give null instead of throwing.
		if(attachments != null && attachments.size() > position) {
			return attachments.get(position);
		} else {
			return null;
		}
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			holder = new AttachmentViewHolder(this);
			// Inflated without a parent, so the layout params of the row's XML root are not
			// applied.
			convertView = inflater.inflate(R.layout.attachment_item, null);
			holder.sizeView = (TextView) convertView.findViewById(R.id.attachment_size);
			holder.pathView = (TextView) convertView.findViewById(R.id.attachment_path);
			convertView.setTag(holder);
		} else {
			holder = (AttachmentViewHolder) convertView.getTag();
		}
		
		// The size becomes text by string concatenation. This line assumes a non-null list and an
		// in-range position.
		holder.sizeView.setText(attachments.get(position).size + "");
		holder.pathView.setText(attachments.get(position).path);
		
		return convertView;
	}

}
