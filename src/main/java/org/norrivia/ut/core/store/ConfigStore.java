package org.norrivia.ut.core.store;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value store kept as a JSON file, <base>/<folder>/<name>, where base is the external storage
 * root when external is true and the app's files folder otherwise. begin() reloads the file,
 * changes stay in memory until commit() writes them.
 */
public class ConfigStore {
	private final File file;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public ConfigStore(Context context, String folder, String name, boolean external) {
		File base = external ? Environment.getExternalStorageDirectory() : context.getFilesDir();
		this.file = new File(new File(base, folder), name);
		load();
	}

	private synchronized void load() {
		this.values.clear();
		if (!this.file.exists()) {
			return;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(this.file);
			byte[] data = new byte[(int) this.file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
			JSONObject json = new JSONObject(new String(data, 0, read, "UTF-8"));
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				this.values.put(key, json.get(key));
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			// a damaged file is read as empty
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public final void begin() {
		load();
	}

	public final synchronized boolean commit() {
		FileOutputStream out = null;
		try {
			File dir = this.file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(this.file, false);
			out.write(new JSONObject(this.values).toString().getBytes("UTF-8"));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	public final synchronized Map<String, ?> getAll() {
		return new HashMap<String, Object>(this.values);
	}

	public final synchronized void put(String key, String value) {
		this.values.put(key, value);
	}

	public final void putString(String key, String value) {
		put(key, value);
	}

	public final synchronized void remove(String key) {
		this.values.remove(key);
	}

	/**
	 * The stored text, or "" when there is none.
	 */
	public final synchronized String getString(String key) {
		Object value = this.values.get(key);
		return value == null ? "" : value.toString();
	}

	/**
	 * The stored number, or 0 when there is none or it is not a number.
	 */
	public final synchronized int getInt(String key) {
		Object value = this.values.get(key);
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt((String) value);
			} catch (NumberFormatException e) {
			}
		}
		return 0;
	}
}
