package com.quavivex.android.sfreader.ui.basereader_leyue.control;

import android.content.Context;
import android.util.DisplayMetrics;

import com.quavivex.android.sfreader.ui.basereader_leyue.ReaderPreferences;
import com.quavivex.android.sfreader.ui.basereader_leyue.SettingChangeListener;

/**
 * The look of one reader view: text size, spacing and colour theme. Sizes and spacing are stored
 * in the reader preferences; a mode can be applied without being saved as the read mode, and
 * whether the mode shown is the night mode is kept. The owner is told of every change through its
 * SettingChangeListener.
 */
public class ReaderSettings implements SettingChangeListener {

	/** Background colours of the read modes. Mode 1 is the night mode. */
	private static final int[] MODE_BACKGROUNDS = { 0xFFF5EFDC, 0xFF1B1B1B, 0xFFFFFFFF, 0xFFCCE8CF, 0xFFE3D2B0 };
	/** Text colours of the read modes. */
	private static final int[] MODE_TEXT_COLORS = { 0xFF333333, 0xFF6E6E6E, 0xFF000000, 0xFF1F3A1F, 0xFF4A3520 };
	/** Status line colours of the read modes. */
	private static final int[] MODE_STATUS_COLORS = { 0xFF8A7F66, 0xFF4A4A4A, 0xFF7A7A7A, 0xFF5E7A60, 0xFF7A6440 };

	/** The night mode. */
	public static final int NIGHT_MODE = 1;

	/** Largest line spacing step. */
	public static final int MAX_LINE_SPACING = 10;

	private final ReaderPreferences preferences;
	private final DisplayMetrics metrics;
	private SettingChangeListener listener;
	private int mode;

	public ReaderSettings(Context context) {
		preferences = ReaderPreferences.getInstance(context);
		metrics = context.getResources().getDisplayMetrics();
		mode = preferences.isNightMode() ? NIGHT_MODE : clampMode(preferences.getReadMode());
		preferences.addSettingChangeListener(this);
	}

	/**
	 * The listener told when a setting of this reader changes; null for none.
	 */
	public final void setListener(SettingChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Stops following the preferences.
	 */
	public final void release() {
		preferences.removeSettingChangeListener(this);
		listener = null;
	}

	@Override
	public final void onSettingChanged(ReaderPreferences preference, String key) {
		if (listener != null) {
			listener.onSettingChanged(preference, key);
		}
	}

	private static int clampMode(int mode) {
		return mode < 0 || mode >= MODE_BACKGROUNDS.length ? 0 : mode;
	}

	/**
	 * Shows the mode now without saving it as the read mode, so a reset goes back to the saved one;
	 * whether it is the night mode is kept, and a reader opened later shows the night mode again.
	 */
	public final void applyMode(int mode) {
		int m = clampMode(mode);
		if (m != this.mode) {
			this.mode = m;
			onSettingChanged(preferences, ReaderPreferences.SETTING_TYPE_READ_MODE);
		}
		preferences.setNightMode(m == NIGHT_MODE);
	}

	public final void saveMode(int mode) {
		preferences.setReadMode(clampMode(mode));
	}

	public final int getSavedMode() {
		return clampMode(preferences.getReadMode());
	}

	/**
	 * The mode now shown.
	 */
	public final int getMode() {
		return mode;
	}

	public final int getFontSize() {
		return preferences.getFontSize();
	}

	public final void setFontSize(int size) {
		preferences.setFontSize(size < 0 ? 0 : size);
	}

	public final int getLineSpacing() {
		return preferences.getLineSpacing();
	}

	public final void setLineSpacing(int spacing) {
		preferences.setLineSpacing(Math.max(0, Math.min(MAX_LINE_SPACING, spacing)));
	}

	public final float getParagraphSpacing() {
		return preferences.getParagraphSpacing();
	}

	public final void setParagraphSpacing(float spacing) {
		preferences.setParagraphSpacing(spacing);
	}

	/**
	 * Body text size in pixels for a font size step: 12sp for step 0 and 2sp more per step.
	 */
	public final float getTextSizeFor(int fontSize) {
		return (12 + 2 * fontSize) * metrics.scaledDensity;
	}

	public final float getTextSize() {
		return getTextSizeFor(getFontSize());
	}

	/**
	 * Extra pixels between lines for the line spacing step.
	 */
	public final float getLineSpacingPixels() {
		return getLineSpacing() * 2 * metrics.density;
	}

	public final int getTextColor() {
		return MODE_TEXT_COLORS[mode];
	}

	public final int getBackgroundColor() {
		return MODE_BACKGROUNDS[mode];
	}

	/**
	 * Size of the title and footer text in pixels.
	 */
	public final float getStatusTextSize() {
		return 12 * metrics.scaledDensity;
	}

	public final int getStatusTextColor() {
		return MODE_STATUS_COLORS[mode];
	}

	/**
	 * The page turn animation type, as PageAnimation.create takes it.
	 */
	public final int getPageAnimation() {
		return preferences.getPageAnimation();
	}
}
