/*
 * Base view model that forwards loading-view show and hide requests to its callback, and turns
 * down every start failure by returning false.
 */
package com.quavivex.android.sfreader.model;

import android.content.Context;

import com.quavivex.android.sfreader.ui.LoadingView;

/**
 * Just for operate LoadingView
 */
public abstract class BaseLoadDataViewModel extends BaseViewModel implements
		BaseLoadDataModel.ILoadDataCallBack, LoadingView {

	public BaseLoadDataViewModel(Context context, LoadingView callBack) {
		super(context, callBack);
	}

	@Override
	public boolean onStartFail(String tag, String why, Object... params) {
		return false;
	}

	@Override
	public void showLoadView() {
		// The cast assumes the callback held by BaseViewModel is a LoadingView, as the one passed
		// to the constructor is. A null callback makes both methods do nothing.
		LoadingView loadingView = (LoadingView) getCallBack();
		if (loadingView != null) {
			loadingView.showLoadView();
		}
	}

	@Override
	public void hideLoadView() {
		LoadingView loadingView = (LoadingView) getCallBack();
		if (loadingView != null) {
			loadingView.hideLoadView();
		}
	}

}
