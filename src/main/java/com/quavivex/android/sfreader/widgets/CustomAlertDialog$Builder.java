/*
 * Settings holder read by CustomAlertDialog.onCreate: the two actions decide which buttons show,
 * message, bodyView and contentView fill the dialog, and a buttonLabelRes of -1 keeps the default
 * label. dialog is set once the dialog is created.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.view.View;

public class CustomAlertDialog$Builder {
	protected Context context;
	
	protected ItemStateListener positiveAction;
	
	protected ItemStateListener negativeAction;
	
	protected boolean cancelable = true;
	
	protected CharSequence message = "";

	protected View bodyView;
	
	protected int buttonLabelRes = -1;

	/**
	 * 内容view
	 */
	protected View contentView;
	
	protected CustomAlertDialog dialog;
	/**
	 * 是否显示页脚
	 */
	protected boolean showFooter=false;
	
	public CustomAlertDialog$Builder(Context context) {
		super();
		this.context = context;
	}
}
