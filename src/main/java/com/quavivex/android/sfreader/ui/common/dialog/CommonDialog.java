/*
 * Builds a dialog whose content is inflated from common_dialog_layout and bound to a
 * CommonDialogViewModel through the binding library. The model receives the dialog through
 * bindDialog before its view is bound, and createDialog is the way in from outside, since the
 * constructor is private.
 */
package com.quavivex.android.sfreader.ui.common.dialog;

import android.content.Context;

import com.quavivex.android.sfreader.R;
import com.quavivex.android.sfreader.model.BaseViewModel;
import com.quavivex.android.sfreader.model.common.CommonDialogViewModel;
import com.quavivex.android.sfreader.util.viewModel.BaseDialog;

import gueei.binding.Binder;
import gueei.binding.InflateResult;

/**
 * 通用对话框
 * 
 */
public final class CommonDialog extends BaseDialog {

	protected CommonDialogViewModel viewModel;

	/**
	 * A dialog is built only for a CommonDialogViewModel and is not kept here; in every case the
	 * method returns false.
	 */
	public static final boolean createDialog(Context ctx, BaseViewModel model) {
		if (model instanceof CommonDialogViewModel) {
			new CommonDialog(ctx, (CommonDialogViewModel) model);
		}
		return false;
	}

	private CommonDialog(Context context, CommonDialogViewModel model) {
		super(context, R.style.common_dialog_theme);
		this.viewModel = model;
		this.viewModel.bindDialog(this);

		// Inflated with no parent and not attached, so the root view can then be given to
		// setContentView.
		InflateResult contentView = Binder.inflateView(getContext(), R.layout.common_dialog_layout, null, false);
		// 将视图模型绑定到布局
		Binder.bindView(getContext(), contentView, viewModel);
		setContentView(contentView.rootView);
	}

	@Override
	public final boolean bindDialogViewModel(Context context, BaseViewModel model) {
		return createDialog(context, model);
	}

	@Override
	public final int getRes(String key) {
		return super.getRes(key);
	}

}
