package org.norrivia.ut.so.config;

import android.content.Context;

/**
 * The engine's config stores (see ConfigHolder); the same store as the core one.
 */
public class ConfigStore extends org.norrivia.ut.core.store.ConfigStore {

	public ConfigStore(Context context, String folder, String name, boolean external) {
		super(context, folder, name, external);
	}
}
