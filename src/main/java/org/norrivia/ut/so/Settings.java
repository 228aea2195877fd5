package org.norrivia.ut.so;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.norrivia.ut.device.DeviceInfo;
import org.norrivia.ut.so.config.ConfigStore;

import java.util.Map;

/**
 * The session block sent ahead of each packet of events: app key, session, device, app version,
 * channel (from the settings saved under the session store's path), pages and properties.
 */
public final class Settings {
	private final Engine engine;
	private String channel = "";

	Settings(Engine engine) {
		this.engine = engine;
	}

	/**
	 * Reads the saved settings, at <files>/<store path>/Settings.
	 */
	void load() {
		ConfigStore store = new ConfigStore(this.engine.getContext(), this.engine.getSessionStore().getStorePath(), "Settings", false);
		this.channel = store.getString("channel");
	}

	/**
	 * Null without an active session.
	 */
	String getSessionJson() {
		SessionStore session = this.engine.getSessionStore();
		if (session == null || !session.isActive()) {
			return null;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("appkey", session.getAppKey());
			json.put("session", session.getSessionId());
			json.put("channel", this.channel);
			DeviceInfo device = this.engine.getDeviceInfo();
			if (device != null) {
				json.put("deviceid", device.getDeviceId());
				json.put("brand", device.getBrand());
				json.put("model", device.getModel());
				json.put("osver", device.getOsVersion());
			}
			VersionInfo version = this.engine.getVersionInfo();
			if (version != null) {
				json.put("appver", version.getVersionName());
				json.put("appvercode", version.getVersionCode());
			}
			Uploader uploader = this.engine.getUploader();
			if (uploader != null) {
				json.put("pages", new JSONArray(uploader.getPages()));
				JSONObject props = new JSONObject();
				for (Map.Entry<String, String> entry : uploader.getProperties().entrySet()) {
					props.put(entry.getKey(), entry.getValue());
				}
				json.put("props", props);
			}
			return json.toString();
		} catch (JSONException e) {
			Logger2.logError("Settings", e.toString());
			return null;
		}
	}
}
