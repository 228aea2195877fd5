/*
 * Handler tied to a TimedReminder that receives the ReminderTask messages; handleMessage only
 * defers to the base Handler.
 */
package com.quavivex.android.sfreader.util;

import android.os.Handler;
import android.os.Message;

final class ReminderHandler extends Handler {
	final TimedReminder reminder;

	ReminderHandler(TimedReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
