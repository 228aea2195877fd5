/*
 * Keeps only the selected tab's content visible. Each change hides the previously recorded view,
 * shows the current one and records it; the first call only records the current view.
 */
package com.quavivex.android.sfreader.ui.login;

import android.view.View;
import android.widget.TabHost;

/**
 * 当前Activity的内部类,用作切换监听器,监听登录选项的切换
 */
final class RegisterTabChangeListener implements TabHost.OnTabChangeListener {

	RegisterTabChangeListener(RegisterByCellActivity activity) {
		this.activity = activity;
	}

	final RegisterByCellActivity activity;
	View lastView;

	@Override
	public final void onTabChanged(String tabId) {
		if (lastView != null) {
			lastView.setVisibility(View.GONE);
			activity.tabHost.getCurrentView().setVisibility(View.VISIBLE);
		}
		lastView = activity.tabHost.getCurrentView();
	}

}
