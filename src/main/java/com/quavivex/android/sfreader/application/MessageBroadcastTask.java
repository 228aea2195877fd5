/*
 * Delayed Runnable created by MessageService.scheduleMessageBroadcast. It broadcasts
 * MESSAGE_CHANGE with the stored number as an extra, then clears the service's pendingTask so the
 * next schedule call creates a fresh task.
 */
package com.quavivex.android.sfreader.application;

import android.content.Intent;

final class MessageBroadcastTask implements Runnable {
	final MessageService service;
	private final int messageId;
	private final MyAndroidApplication app;

	MessageBroadcastTask(MessageService ownerService, int num, MyAndroidApplication context) {
		this.service = ownerService;
		this.messageId = num;
		this.app = context;
	}

	@Override
	public final void run() {
		final Intent intent = new Intent("com.quavivex.android.action.MESSAGE_CHANGE");
		intent.putExtra("VALUE_MESSAGE_CHANGE_ID", this.messageId);
		this.app.sendBroadcast(intent);
		//标记这个消息已经处理完毕
		this.service.pendingTask = null;
	}
}
