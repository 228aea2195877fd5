/*
 * Maps the closing tags of an audiobook billing reply onto one AudioBookSetBuyResult, matching tag
 * names case-insensitively and ignoring any others.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.AudioBookSetBuyResult;

/**
 * 有声读物计费的应答：phoneNum、audioId、feeUrl、returnValue、returnMsg
 */
public final class AudioBookSetBuyResultHandler extends VoiceXmlHandler<AudioBookSetBuyResult> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("phoneNum")) {
			buy().setPhoneNum(text);
		} else if (tag.equalsIgnoreCase("audioId")) {
			buy().setAudioId(text);
		} else if (tag.equalsIgnoreCase("feeUrl")) {
			buy().setFeeUrl(text);
		} else if (tag.equalsIgnoreCase("returnValue")) {
			buy().setReturnValue(text);
		} else if (tag.equalsIgnoreCase("returnMsg")) {
			buy().setReturnMsg(text);
		}
	}

	/**
	 * Creates the result on the first recognised tag, so a reply with none of these tags leaves
	 * result null.
	 */
	private AudioBookSetBuyResult buy() {
		if (result == null) {
			result = new AudioBookSetBuyResult();
		}
		return result;
	}
}
