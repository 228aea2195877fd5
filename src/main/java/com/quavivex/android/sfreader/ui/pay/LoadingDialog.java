/*
 * A loading dialog whose show and dismiss listeners are split into an internal pair and an
 * optional external pair. onCreate installs the internal listeners through the superclass, while
 * the overridden setters only store the external ones, which the internal listeners call first.
 * The show listener registers a broadcast receiver that rewrites messageView, and the dismiss
 * listener unregisters it.
 */
package com.quavivex.android.sfreader.ui.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivex.android.sfreader.R;

final class LoadingDialog extends Dialog {
	
	/**
	 * Lets the listener classes pass this dialog as the DialogInterface argument.
	 */
	Dialog dialog = this;
	
	TextView messageView;
	
	private View contentView;
	
	DialogInterface.OnDismissListener externalDismissListener;
	
	DialogInterface.OnShowListener externalShowListener;
	
	private DialogInterface.OnDismissListener internalDismissListener = new LoadingDialogDismissListener(this);
	
	private DialogInterface.OnShowListener internalShowListener = new LoadingDialogShowListener(this);
	
	BroadcastReceiver receiver;
	
	private Activity activity;

	public LoadingDialog(Context context, View contentView) {
		super(context, R.style.alertDailogTheme);
		if(context instanceof Activity){
			activity = (Activity) context;
		}
		this.contentView = contentView;
		setContentView(this.contentView);
		messageView = (TextView) this.contentView
				.findViewById(R.id.loading_message_text);
	}
	
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls super directly because the overridden setters below only record the external
		// listeners.
		super.setOnDismissListener(internalDismissListener);
		super.setOnShowListener(internalShowListener);
	}
	@Override
	public final void setOnDismissListener(OnDismissListener listener) {
		externalDismissListener = listener;
	}
	@Override
	public final void setOnShowListener(OnShowListener listener) {
		externalShowListener = listener;
	}
	@Override
	public final void show() {
		// When built from an Activity, showing and dismissing are skipped once it is finishing.
		if(activity == null || !activity.isFinishing()){
			super.show();
		}
	}
	@Override
	public final void dismiss() {
		if(activity == null || !activity.isFinishing()){
			super.dismiss();
		}
	}

	
}
