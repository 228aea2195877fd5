/*
 * Gives subclasses a private SharedPreferences file named by getPreferencesName and an editor for
 * it, looked up again on every call through the context the subclass must set first.
 */
package com.quavivex.android.sfreader.dao;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PreferencesBase {
	protected Context context;

	public final SharedPreferences getPreferences() {
		return context.getSharedPreferences(getPreferencesName(),
				Context.MODE_PRIVATE);
	}
	
	/**获取SharedPreferences名称*/
	protected abstract String getPreferencesName();

	public final SharedPreferences.Editor getPreferencesEditor() {
		return getPreferences().edit();
	}
}
