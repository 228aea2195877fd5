/*
 * Callback that receives the View clicked inside a dialog.
 */
package com.quavivex.android.sfreader.util;

import android.view.View;

/**
 * 对话框内按钮点击事件的回调接口
 */
public interface ViewClickCallback {
	public void onViewClick(View v);
}
