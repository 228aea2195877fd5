/*
 * Dialog that ties its lifetime to an AbsContextActivity when it is built from one: show registers
 * it as a lifecycle listener, dismiss unregisters it, and onActivityDestroy dismisses it if it is
 * still showing. finish just dismisses, and the DialogView methods return fixed defaults of 0 and
 * false.
 */
package com.quavivex.android.sfreader.util.viewModel;

import android.app.Dialog;
import android.content.Context;

import com.quavivex.android.app.AbsContextActivity;
import com.quavivex.android.app.ActivityLifeCycleListener;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.DialogView;

public class BaseDialog extends Dialog implements ActivityLifeCycleListener, DialogView {
	
	public AbsContextActivity activity;
	
	public BaseDialog(Context context) {
		super(context);
		bindActivity(context);
	}
	
	public BaseDialog(Context context, int theme) {
		super(context, theme);
		bindActivity(context);
	}

	@Override
	public void finish() {
		dismiss();
	}

	@Override
	public int getRes(String idStr) {
		return 0;
	}

	@Override
	public boolean bindDialogViewModel(Context ctx, BaseViewModel model) {
		return false;
	}

	private void bindActivity(Context context) {
		if (context instanceof AbsContextActivity) {
			this.activity = (AbsContextActivity) context;
		}
	}
	
	@Override
	public void show() {
		super.show();
		if(activity!=null){
			activity.registerLifeCycleListener(this);
		}
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// Runs after every dismiss, including the one triggered by onActivityDestroy, so a
		// destroyed activity does not keep the dialog registered.
		if(activity!=null){
			activity.unregisterLifeCycleListener(this);
		}
	}
	
	@Override
	public void onActivityDestroy() {
		if(isShowing()){
			dismiss();
		}

	}

}
