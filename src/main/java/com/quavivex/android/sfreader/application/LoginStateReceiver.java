/*
 * Handles the login-state broadcasts registered by MessageService. When the user is now a guest it
 * stops the message service and cancels its notifications; otherwise it starts the service.
 */
package com.quavivex.android.sfreader.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavivex.android.sfreader.util.AppUtils;

final class LoginStateReceiver extends BroadcastReceiver {
	final MessageService service;

	LoginStateReceiver(MessageService s) {
		this.service = s;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		if ("com.quavivex.android.action.ACTION_USER_LOGIN_STATE_CHANGE".equals(intent.getAction())) {
			// The new state is read from AppUtils, not from the intent's extras.
			if (AppUtils.isGuest()) {
				// 用户登出,停止消息服务并清除通知
				MessageService.stopMessageService(context);
				this.service.cancelNotifications();
			} else {
				// 用户登录,启动消息服务
				MessageService.startMessageService(context);
			}
		} 

	}
}
