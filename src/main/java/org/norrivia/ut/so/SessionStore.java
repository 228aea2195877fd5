package org.norrivia.ut.so;

import java.util.UUID;

import org.norrivia.ut.android.utils.StringUtils;

/**
 * The tracking session: active from the moment an app key is set until reset().
 */
public final class SessionStore {
	private final Engine engine;
	private String storePath = "";
	private String appKey = "";
	private String sessionId = null;

	SessionStore(Engine engine) {
		this.engine = engine;
	}

	/**
	 * Folder, under the app's files folder, of the engine's settings (see Settings.load).
	 */
	void setStorePath(String storePath) {
		this.storePath = storePath;
	}

	String getStorePath() {
		return this.storePath;
	}

	/**
	 * A new key starts a new session.
	 */
	synchronized void setAppKey(String appKey) {
		this.appKey = appKey;
		this.sessionId = StringUtils.isEmpty(appKey) ? null : UUID.randomUUID().toString();
	}

	String getAppKey() {
		return this.appKey;
	}

	String getSessionId() {
		return this.sessionId;
	}

	synchronized void reset() {
		this.appKey = "";
		this.sessionId = null;
	}

	synchronized boolean isActive() {
		return !StringUtils.isEmpty(this.appKey) && this.sessionId != null;
	}
}
