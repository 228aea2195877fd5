package com.quavivex.android.util;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * 简体中文到繁体中文的转换（用系统的ICU转写器，Android 10以下不转换）
 */
public final class LanguageUtil {

	private static Transliterator transliterator;

	private LanguageUtil() {
	}

	private static synchronized Transliterator getTransliterator() {
		if (transliterator == null && Build.VERSION.SDK_INT >= 29) {
			transliterator = Transliterator.getInstance("Hans-Hant");
		}
		return transliterator;
	}

	/**
	 * The text in traditional Chinese; null and text without simplified characters come back as
	 * they are.
	 */
	public static String convertText(String text) {
		Transliterator t = getTransliterator();
		if (text == null || t == null) {
			return text;
		}
		synchronized (t) {
			return t.transliterate(text);
		}
	}

	/**
	 * A book's content (a chapter's markup or text) in traditional Chinese, as convertText.
	 */
	public static String convertContent(String content) {
		return convertText(content);
	}
}
