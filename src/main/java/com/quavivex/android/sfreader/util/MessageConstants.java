/*
 * Handler message codes for this package; the class cannot be instantiated.
 */
package com.quavivex.android.sfreader.util;

/**
 * 本包内Handler消息的what值
 */
final class MessageConstants {

	/** 休息提醒的定时到时 */
	static final int WHAT_REMINDER_TASK_TIMER_DINGDONG = 1001;

	private MessageConstants() {
	}
}
