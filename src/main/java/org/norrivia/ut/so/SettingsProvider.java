package org.norrivia.ut.so;

import android.content.Context;

import org.norrivia.ut.so.config.ConfigStore;

/**
 * Reads the engine's switch from the common config store: tracking is on unless "enabled" holds
 * "false".
 */
final class SettingsProvider {
	private final Context context;

	private SettingsProvider(Context context) {
		this.context = context;
	}

	static SettingsProvider forContext(Context context) {
		return new SettingsProvider(context);
	}

	Config getConfig() {
		ConfigStore store = ConfigHolder.INSTANCE.getCommonConfig(this.context);
		boolean enabled = store == null || !"false".equals(store.getString("enabled"));
		return new Config(enabled);
	}

	static final class Config {
		private final boolean enabled;

		Config(boolean enabled) {
			this.enabled = enabled;
		}

		boolean isEnabled() {
			return this.enabled;
		}
	}
}
