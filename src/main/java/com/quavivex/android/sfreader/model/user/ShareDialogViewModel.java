/*
 * A share-dialog view model whose constructor only hands the context and loading view to its base
 * class, and whose three load callbacks all return false without doing anything else.
 */
package com.quavivex.android.sfreader.model.user;

import android.content.Context;

import com.quavivex.android.sfreader.model.BaseLoadDataViewModel;
import com.quavivex.android.sfreader.ui.LoadingView;

/**
 * 分享框ViewModel
 * 
 */
public class ShareDialogViewModel extends BaseLoadDataViewModel{

	public ShareDialogViewModel(Context context, LoadingView loadingView) {
		super(context, loadingView);
	}

	@Override
	public boolean onPreLoad(String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onFail(Exception e, String tag, Object... params) {
		return false;
	}

	@Override
	public boolean onPostLoad(Object obj, String tag, boolean isCache, boolean b, Object... params) {
		return false;
	}

}
