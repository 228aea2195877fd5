package com.quavivex.android.sfreader.ui.basereader_leyue;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import java.util.ArrayList;

/**
 * The stored reader preferences, shared by all reader screens. Every change is written at once and
 * reported to the listeners with the key of the setting.
 */
public final class ReaderPreferences {

	public static final String SETTING_TYPE_PDF_LAYOUT_TYPE = "SETTING_TYPE_PDF_LAYOUT_TYPE";
	public static final String SETTING_TYPE_ORIENTATION = "SETTING_TYPE_ORIENTATION";
	public static final String SETTING_TYPE_FONT_SIZE = "SETTING_TYPE_FONT_SIZE";
	public static final String SETTING_TYPE_LINE_SPACING = "SETTING_TYPE_LINE_SPACING";
	public static final String SETTING_TYPE_PARAGRAPH_SPACING = "SETTING_TYPE_PARAGRAPH_SPACING";
	public static final String SETTING_TYPE_READ_MODE = "SETTING_TYPE_READ_MODE";
	public static final String SETTING_TYPE_NIGHT_MODE = "SETTING_TYPE_NIGHT_MODE";
	public static final String SETTING_TYPE_PAGE_ANIMATION = "SETTING_TYPE_PAGE_ANIMATION";

	/** PDF pages follow each other in one scrolling column. */
	public static final int PDF_LAYOUT_CONTINUOUS = 1;
	/** PDF pages are shown one at a time. */
	public static final int PDF_LAYOUT_SINGLE = 2;

	private static final String PREFS_NAME = "reader_preferences";

	private static ReaderPreferences instance;

	private final SharedPreferences preferences;
	private final ArrayList<SettingChangeListener> listeners = new ArrayList<SettingChangeListener>();

	public static synchronized ReaderPreferences getInstance(Context context) {
		if (instance == null) {
			instance = new ReaderPreferences(context.getApplicationContext());
		}
		return instance;
	}

	private ReaderPreferences(Context context) {
		preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Adds the listener once; adding it again has no effect.
	 */
	public final void addSettingChangeListener(SettingChangeListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeSettingChangeListener(SettingChangeListener listener) {
		listeners.remove(listener);
	}

	private void notifyChanged(String key) {
		for (SettingChangeListener listener : new ArrayList<SettingChangeListener>(listeners)) {
			listener.onSettingChanged(this, key);
		}
	}

	private void putInt(String key, int value) {
		if (preferences.getInt(key, Integer.MIN_VALUE) != value) {
			preferences.edit().putInt(key, value).commit();
			notifyChanged(key);
		}
	}

	public final int getPdfLayoutType() {
		return preferences.getInt(SETTING_TYPE_PDF_LAYOUT_TYPE, PDF_LAYOUT_CONTINUOUS);
	}

	public final void setPdfLayoutType(int type) {
		putInt(SETTING_TYPE_PDF_LAYOUT_TYPE, type);
	}

	/**
	 * One of the ActivityInfo.SCREEN_ORIENTATION values, portrait unless set.
	 */
	public final int getOrientation() {
		return preferences.getInt(SETTING_TYPE_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public final void setOrientation(int orientation) {
		putInt(SETTING_TYPE_ORIENTATION, orientation);
	}

	/**
	 * Font size step, 0 for the smallest.
	 */
	public final int getFontSize() {
		return preferences.getInt(SETTING_TYPE_FONT_SIZE, 4);
	}

	public final void setFontSize(int size) {
		putInt(SETTING_TYPE_FONT_SIZE, size);
	}

	/**
	 * Line spacing step from 0 to 10.
	 */
	public final int getLineSpacing() {
		return preferences.getInt(SETTING_TYPE_LINE_SPACING, 3);
	}

	public final void setLineSpacing(int spacing) {
		putInt(SETTING_TYPE_LINE_SPACING, spacing);
	}

	/**
	 * Extra space between paragraphs, in lines.
	 */
	public final float getParagraphSpacing() {
		return preferences.getFloat(SETTING_TYPE_PARAGRAPH_SPACING, 0f);
	}

	public final void setParagraphSpacing(float spacing) {
		if (preferences.getFloat(SETTING_TYPE_PARAGRAPH_SPACING, -1f) != spacing) {
			preferences.edit().putFloat(SETTING_TYPE_PARAGRAPH_SPACING, spacing).commit();
			notifyChanged(SETTING_TYPE_PARAGRAPH_SPACING);
		}
	}

	/**
	 * The saved read mode (colour theme) index.
	 */
	public final int getReadMode() {
		return preferences.getInt(SETTING_TYPE_READ_MODE, 0);
	}

	public final void setReadMode(int mode) {
		putInt(SETTING_TYPE_READ_MODE, mode);
	}

	/**
	 * Whether the night mode is on, shown over the saved read mode.
	 */
	public final boolean isNightMode() {
		return preferences.getInt(SETTING_TYPE_NIGHT_MODE, 0) == 1;
	}

	public final void setNightMode(boolean night) {
		putInt(SETTING_TYPE_NIGHT_MODE, night ? 1 : 0);
	}

	/**
	 * Page turn animation: 0 page curl, 1 slide, 2 curl; -1 for none.
	 */
	public final int getPageAnimation() {
		return preferences.getInt(SETTING_TYPE_PAGE_ANIMATION, 0);
	}

	public final void setPageAnimation(int type) {
		putInt(SETTING_TYPE_PAGE_ANIMATION, type);
	}
}
