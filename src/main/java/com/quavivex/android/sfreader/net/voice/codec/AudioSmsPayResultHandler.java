/*
 * Copies five result tags of an SMS order reply into one AudioSmsPayResult, matching tag names
 * case-insensitively and ignoring any others; SmsPayResultHandler inherits this mapping unchanged.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.AudioSmsPayResult;

/**
 * 短信订购页码的应答：resultType、resultCode、resultDescription、bookCommand、orderCode
 */
public class AudioSmsPayResultHandler extends VoiceXmlHandler<AudioSmsPayResult> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("resultType")) {
			pay().setResultType(text);
		} else if (tag.equalsIgnoreCase("resultCode")) {
			pay().setResultCode(text);
		} else if (tag.equalsIgnoreCase("resultDescription")) {
			pay().setResultDescription(text);
		} else if (tag.equalsIgnoreCase("bookCommand")) {
			pay().setBookCommand(text);
		} else if (tag.equalsIgnoreCase("orderCode")) {
			pay().setOrderCode(text);
		}
	}

	/**
	 * Created on first use, so result stays null when none of the tags appear.
	 */
	private AudioSmsPayResult pay() {
		if (result == null) {
			result = new AudioSmsPayResult();
		}
		return result;
	}
}
