package com.quavivex.android.sfreader.model.common;

import android.content.Context;
import android.view.View;

import com.quavivex.android.binding.command.OnClickCommand;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.ui.BaseView;
import com.quavivex.android.sfreader.ui.DialogView;

import gueei.binding.observables.IntegerObservable;
import gueei.binding.observables.StringObservable;

/**
 * View model of the common dialog: a title, a message and up to two buttons. show() asks the
 * screen for the dialog (which binds itself through bindDialog) and shows it; a button click
 * closes the dialog, then runs the button's action.
 */
public class CommonDialogViewModel extends BaseViewModel {

	public final StringObservable bTitle = new StringObservable();
	public final StringObservable bMessage = new StringObservable();
	public final StringObservable bPositiveText = new StringObservable();
	public final StringObservable bNegativeText = new StringObservable();
	/** 取消按钮在没有文字时隐藏 */
	public final IntegerObservable bNegativeVisibility = new IntegerObservable(View.GONE);

	public final OnClickCommand bPositiveClick = new DialogButtonCommand(this, true);
	public final OnClickCommand bNegativeClick = new DialogButtonCommand(this, false);

	private DialogView mDialog;
	Runnable mPositiveAction;
	Runnable mNegativeAction;

	public CommonDialogViewModel(Context context, BaseView callBack) {
		super(context, callBack);
	}

	public CommonDialogViewModel setTitle(String title) {
		bTitle.set(title);
		return this;
	}

	public CommonDialogViewModel setMessage(String message) {
		bMessage.set(message);
		return this;
	}

	/**
	 * @param action run after the dialog closes; may be null
	 */
	public CommonDialogViewModel setPositiveButton(String text, Runnable action) {
		bPositiveText.set(text);
		mPositiveAction = action;
		return this;
	}

	/**
	 * @param action run after the dialog closes; may be null
	 */
	public CommonDialogViewModel setNegativeButton(String text, Runnable action) {
		bNegativeText.set(text);
		bNegativeVisibility.set(text != null && text.length() > 0 ? View.VISIBLE : View.GONE);
		mNegativeAction = action;
		return this;
	}

	/**
	 * Called by the dialog made for this view model, before its layout is bound.
	 */
	public void bindDialog(DialogView dialog) {
		mDialog = dialog;
	}

	public DialogView getDialog() {
		return mDialog;
	}

	/**
	 * Shows the dialog, first asking the screen to make it when there is none yet.
	 */
	public void show() {
		if (mDialog == null) {
			bindDialogViewModel(getContext(), this);
		}
		if (mDialog != null && !mDialog.isShowing()) {
			mDialog.show();
		}
	}

	public void dismiss() {
		if (mDialog != null) {
			mDialog.finish();
		}
	}
}
