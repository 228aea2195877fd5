package com.quavivex.android.sfreader.model;

import android.content.Context;
import android.content.res.Resources;

import com.quavivex.android.sfreader.ui.BaseView;

/**
 * Base of the objects a layout is bound to: public observable and command fields, plus the
 * screen (callBack) that shows them. The screen calls onStart when it is ready and onRelease
 * when it goes away. As a BaseView it passes requests on to that screen.
 */
public abstract class BaseViewModel implements BaseView {

	private final Context mContext;
	private BaseView mCallBack;

	public BaseViewModel(Context context, BaseView callBack) {
		mContext = context;
		mCallBack = callBack;
	}

	public Context getContext() {
		return mContext;
	}

	public BaseView getCallBack() {
		return mCallBack;
	}

	public Resources getResources() {
		return mContext.getResources();
	}

	public String getString(int resId) {
		return mContext.getString(resId);
	}

	public String getString(int resId, Object... formatArgs) {
		return mContext.getString(resId, formatArgs);
	}

	public void onStart() {
	}

	/**
	 * Called when the screen goes away; the screen is not used after this.
	 */
	public void onRelease() {
	}

	/**
	 * Closes the screen that shows this view model.
	 */
	@Override
	public void finish() {
		if (mCallBack != null) {
			mCallBack.finish();
		}
	}

	/**
	 * Asks the screen to show a dialog bound to dialogModel.
	 */
	@Override
	public boolean bindDialogViewModel(Context context, BaseViewModel dialogModel) {
		return mCallBack != null && mCallBack.bindDialogViewModel(context, dialogModel);
	}

	@Override
	public int getRes(String num) {
		return mCallBack != null ? mCallBack.getRes(num) : 0;
	}
}
