/*
 * Takes the PlayUrl text only when it is non-empty, so an empty element leaves the earlier value
 * or null.
 */
package com.quavivex.android.sfreader.net.voice.codec;

/**
 * 计费地址的应答：PlayUrl元素的文本
 */
public final class PlayUrlHandler extends VoiceXmlHandler<String> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("PlayUrl") && text.length() > 0) {
			result = text;
		}
	}
}
