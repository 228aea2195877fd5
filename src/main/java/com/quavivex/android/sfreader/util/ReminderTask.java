/*
 * On each Timer run, sends a message with what 1 to the reminder's handler, moving the tick onto
 * that handler's thread.
 */
package com.quavivex.android.sfreader.util;

import android.os.Message;

import java.util.TimerTask;

final class ReminderTask extends TimerTask {
	final TimedReminder reminder;

	ReminderTask(TimedReminder reminder) {
		this.reminder = reminder;
	}

	@Override
	public final void run() {
		Message message = new Message();
		message.what = 1;
		this.reminder.handler.sendMessage(message);
	}
}
