/*
 * Settings holder read by CustomAlertPagerDialog.onCreate. cancelable picks the layout, action
 * decides whether the OK button is active, and currentPage (1-based) with pageCount sets the
 * paging buttons. dialog points back to the dialog once it is created.
 */
package com.quavivex.android.sfreader.widgets;

import android.content.Context;
import android.view.View;

public class CustomAlertPagerDialog$Builder {
	protected Context context;
	
	protected ItemStateListener action;
	
	protected boolean cancelable = true;
	
	protected CharSequence message = "";
	
	protected int buttonLabelRes = -1;
	
	protected int currentPage=1;

	/**
	 * 总页数
	 */
	protected int pageCount;
	/**
	 * 最大显示页数
	 */
	protected int maxVisiblePages = 10;
	/**
	 * 内容view
	 */
	protected View contentView;
	
	protected CustomAlertPagerDialog dialog;
	

	
	public CustomAlertPagerDialog$Builder(Context context) {
		super();
		this.context = context;
	}
}
