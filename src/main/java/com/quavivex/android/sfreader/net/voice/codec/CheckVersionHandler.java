/*
 * Stores the text of a Version closing tag as the result; a later Version tag overwrites an
 * earlier one.
 */
package com.quavivex.android.sfreader.net.voice.codec;

/**
 * 版本检查的应答：Version元素的文本，应答中没有时为null
 */
public final class CheckVersionHandler extends VoiceXmlHandler<String> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("Version")) {
			result = text;
		}
	}
}
