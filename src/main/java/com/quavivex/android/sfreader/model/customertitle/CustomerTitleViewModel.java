package com.quavivex.android.sfreader.model.customertitle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;

import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

/**
 * Title bar drawn by a layout: a left button, the title and a right button, which shows only
 * with a text. Clicks go to the callbacks set for them.
 */
public class CustomerTitleViewModel extends BaseViewModel {

	public final StringObservable bTitleContent = new StringObservable();
	public final StringObservable bRightBtnText = new StringObservable();
	public final IntegerObservable bRightBtnVisibility = new IntegerObservable(View.GONE);

	public final OnClickCommand bLeftClick = new LeftClickCommand(this);
	public final OnClickCommand bRightClick = new RightClickCommand(this);

	CustomerTitleViewModel$OnClickCallback mLeftClickCallback;
	CustomerTitleViewModel$OnClickCallback mRightClickCallback;

	public CustomerTitleViewModel(Context context, BaseView callBack) {
		super(context, callBack);
	}

	public void setTitleContent(String text) {
		bTitleContent.set(text);
	}

	/**
	 * Shows the right button with text; an empty text hides it.
	 */
	public void setRightBtnText(String text) {
		bRightBtnText.set(text);
		bRightBtnVisibility.set(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
	}

	public void setOnLeftClickCallback(CustomerTitleViewModel$OnClickCallback callback) {
		mLeftClickCallback = callback;
	}

	public void setOnRightClickCallback(CustomerTitleViewModel$OnClickCallback callback) {
		mRightClickCallback = callback;
	}
}
