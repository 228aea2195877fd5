/*
 * Keeps the trimmed text of a Value element, matched in any case, in a new TextHolder; a later
 * Value element replaces an earlier one.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.TextHolder;

/**
 * 阅点订购的应答：Value元素的文本
 */
public final class TextHolderHandler extends VoiceXmlHandler<TextHolder> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("Value")) {
			result = new TextHolder();
			result.value = text;
		}
	}
}
