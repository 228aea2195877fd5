/*
 * Posted by WebLoadListener to the UI thread, since it changes views. The steps run in order, and
 * the last one reads resultInfo, so that must be set before this runs.
 */
package com.quavivex.android.sfreader.ui.specific;

import android.view.View;

/**
 * 隐藏加载动画<br>
 * 显示主容器view<br>
 * 回调view，按结果状态执行相应的程序
 */
final class LoadFailureRunnable implements Runnable {
	final WebLoadListener listner;

	LoadFailureRunnable(WebLoadListener listner) {
		this.listner = listner;
	}

	@Override
	public final void run() {
		listner.webView.hideLoadView();
		listner.webView.contentView.setVisibility(View.VISIBLE);
		listner.webView.responseView();
		listner.webView.webViewCallback.responeViewForAcitityType(listner.webView.resultInfo
				.getResultStatus());
	}

}
