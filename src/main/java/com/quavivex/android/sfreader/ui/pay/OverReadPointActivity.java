/*
 * Shows a list of AttachmentInfo records under the acc_expired_readpoint title. newContentView
 * inflates the layout and captures the list view, and onCreate then attaches an
 * OverReadPointAdapter over overReadPointList. It then calls loadDate, which hands DataLoader an
 * OverReadPointCallback bound to this activity.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model2.AttachmentInfo;
import com.quavivex.android.sfreader.presenter.DataLoader;
import com.quavivex.android.sfreader.ui.common.BaseActivity;
import com.quavivex.android.sfreader.widgets.adapter.OverReadPointAdapter;

import java.util.ArrayList;

public class OverReadPointActivity extends BaseActivity{
	
	
	private View view;
	private ListView overListView;
	
	/**
	 * The adapter is built over this same list instance, so loaded records have to be added to
	 * this list rather than to a replacement list.
	 */
	ArrayList<AttachmentInfo> overReadPointList = new ArrayList<AttachmentInfo>();
	OverReadPointAdapter overReadPointAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// overListView is assigned only in newContentView, so that method must have run during
		// super.onCreate before setAdapter is reached here.
		overReadPointAdapter = new OverReadPointAdapter(this_, overReadPointList);
		overListView.setAdapter(overReadPointAdapter);
		loadDate();
	}
	
	@Override
	protected View newContentView(Bundle arg0) {
		view = LayoutInflater.from(this_).inflate(R.layout.over_readpoint_activity,null);
		overListView = (ListView) view.findViewById(R.id.overlistview);
		return view;
	}
	
	public void loadDate(){
		DataLoader.loadData(new OverReadPointCallback(this));
	}
	
	@Override
	protected String getContentTitle() {
		return getString(R.string.acc_expired_readpoint);
	}

}
