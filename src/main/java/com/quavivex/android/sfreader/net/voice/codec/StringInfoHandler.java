/*
 * Fills one StringInfo from the fields of a product billing reply, matching tag names
 * case-insensitively and ignoring any others; the object is created at the first recognised tag,
 * and a repeated tag overwrites the earlier value.
 */
package com.quavivex.android.sfreader.net.voice.codec;

import com.quavivex.android.sfreader.entity.StringInfo;

/**
 * 产品计费信息的应答：Title、Author、Cover、Brief（计费地址）、Category
 */
public final class StringInfoHandler extends VoiceXmlHandler<StringInfo> {

	@Override
	protected void onEnd(String tag, String text) {
		if (tag.equalsIgnoreCase("Title")) {
			info().title = text;
		} else if (tag.equalsIgnoreCase("Author")) {
			info().author = text;
		} else if (tag.equalsIgnoreCase("Cover")) {
			info().cover = text;
		} else if (tag.equalsIgnoreCase("Brief")) {
			info().brief = text;
		} else if (tag.equalsIgnoreCase("Category")) {
			info().category = text;
		}
	}

	private StringInfo info() {
		if (result == null) {
			result = new StringInfo();
		}
		return result;
	}
}
