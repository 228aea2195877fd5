/*
 * Dismisses the owner's notification, then either starts installing the update directly or, when a
 * handler exists, sends it empty message 2. Afterwards owner.notification is set to null.
 */
package com.quavivex.android.sfreader.net;

import com.quavivex.android.sfreader.ui.common.UpdateDialogActivity;

/**
 * 开始安装
 * 
 */
final class StartInstallTask implements Runnable {

	final UpdateManager owner;

	StartInstallTask(UpdateManager owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// 取消通知
		owner.dismissNotification();
		if (owner.handler == null) {
			// 没有处理器时直接开始安装
			UpdateDialogActivity.startInstallUpdate(owner.context, owner.updateInfo);
		} else {
			// 交给处理器
			owner.handler.sendEmptyMessage(2);
		}
		owner.notification = null;
	}

}
