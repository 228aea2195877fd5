package com.quavivex.android.sfreader.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.util.LanguageUtil;
import com.quavivex.android.util.Logger2;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;

/**
 * Language utilities.
 */
public final class LanguageUtils {
	/**
	 * Determines whether the specified language is traditional Chinese.
	 * 
	 * @param language
	 *            Language.
	 * @return true if the language is traditional Chinese, false otherwise.
	 */
	private static boolean isTraditionalChinese(String language) {
		// Locale.TRADITIONAL_CHINESE.toString() is "zh_TW", so only that exact string matches;
		// "zh_HK" or "zh" do not.
		return (Locale.TRADITIONAL_CHINESE.toString().equals(language));
	}

	/**
	 * Determines whether the user has chosen to display traditional Chinese
	 * version of this app.
	 * 
	 * @return true if the user has chosen to display traditional Chinese
	 *         version of this app, false otherwise.
	 */
	public static boolean isTraditionalChineseSetting() {
		boolean isTraditionalChineseSetting;
		SharedPreferences prefs = UserPrefs.getInstance(MyAndroidApplication.getInstance()).getPreferences();
		// "-1" means no language was chosen, so the device default locale decides.
		String settingLanguage = prefs.getString("setting_language", "-1");
		if (settingLanguage.equals("-1")) {
			String defaultLanguage = Locale.getDefault().toString();
			Logger2.logDebug("default language: " + defaultLanguage);
			isTraditionalChineseSetting = isTraditionalChinese(defaultLanguage);
		} else {
			isTraditionalChineseSetting = isTraditionalChinese(settingLanguage);
		}
		return isTraditionalChineseSetting;
	}

	/**
	 * Converts the specified stream content if the traditional Chinese
	 * setting is active.
	 * 
	 * @param rawText
	 *            Stream content.
	 * @return Localized stream.
	 */
	public static ByteArrayInputStream localizeStream(byte[] rawText) {
		ByteArrayInputStream localized = null;

		// Bytes are converted only for the traditional Chinese setting; otherwise they are wrapped
		// unchanged.
		if (isTraditionalChineseSetting()) {
			try {
				String text = new String(rawText, "UTF-8");
				text = LanguageUtil.convertContent(text);
				// Decoded as UTF-8 but re-encoded with the platform default charset, which is
				// UTF-8 on Android.
				localized = new ByteArrayInputStream(text.getBytes());
			} catch (UnsupportedEncodingException e) {
				// UTF-8 is always supported, so this fallback returns unconverted bytes only in
				// theory.
				localized = new ByteArrayInputStream(rawText);
			}
		} else {
			localized = new ByteArrayInputStream(rawText);
		}

		return localized;
	}

	/**
	 * Localizes the specified text; empty text is returned unchanged.
	 * 
	 * @param rawText
	 *            Original text.
	 * @return Localized text.
	 */
	public static String localizeText(String rawText) {
		String localized = rawText;
		// Null is also returned unchanged. Unlike localizeStream, the language setting is not
		// checked here.
		if (!TextUtils.isEmpty(rawText)) {
			localized = LanguageUtil.convertText(rawText);
		}
		return localized;
	}
}
