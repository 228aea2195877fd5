/*
 * Runs on the UI thread when MessageService's timer starts or stops: it clears sendPending and the
 * message list, then schedules a change broadcast numbered with the service's hash code.
 */
package com.quavivex.android.sfreader.application;

final class MessageRefreshTask implements Runnable {
	final MessageService service;
	private final boolean reschedule;

	MessageRefreshTask(MessageService s) {
		this.service = s;
		this.reschedule = true;
	}

	@Override
	public final void run() {
		this.service.sendPending = false;
		this.service.messages.clear();
		if(this.reschedule){
			this.service.scheduleMessageBroadcast(service.hashCode());
		}
	}
}
