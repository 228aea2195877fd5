package com.quavivex.android.sfreader.ui.basereader_leyue;

/**
 * Told when a reader preference changes. key names the setting, for example
 * "SETTING_TYPE_ORIENTATION".
 */
public interface SettingChangeListener {

	void onSettingChanged(ReaderPreferences preference, String key);
}
