/*
 * Checked exception that keeps only a message, with no code or cause.
 */
package com.quavivex.android.sfreader.net.exception;

/**
 * 听书短信付费异常：服务器拒绝了短信付费
 */
public final class SmsVoiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public SmsVoiceException(String message) {
		super(message);
	}
}
