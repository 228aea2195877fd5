package org.norrivia.ut.so;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What goes up with the session besides events: the pages visited, latest last, and key/value
 * properties (addKey then addValue make a pair). Logging of the build and of the upload address
 * is on; Logger2 decides whether anything is written.
 */
public final class Uploader {
	private static final int MAX_PAGES = 20;

	private final Engine engine;
	private final List<String> pages = new ArrayList<String>();
	private final Map<String, String> properties = new LinkedHashMap<String, String>();
	private String pendingKey = null;

	Uploader(Engine engine) {
		this.engine = engine;
	}

	boolean isBuildLogEnabled() {
		return true;
	}

	boolean isUploadLogEnabled() {
		return true;
	}

	synchronized void addPage(String page) {
		this.pages.add(page);
		if (this.pages.size() > MAX_PAGES) {
			this.pages.remove(0);
		}
	}

	synchronized void addKey(String key) {
		this.pendingKey = key;
	}

	synchronized void addValue(String value) {
		if (this.pendingKey != null) {
			this.properties.put(this.pendingKey, value);
			this.pendingKey = null;
		}
	}

	synchronized List<String> getPages() {
		return new ArrayList<String>(this.pages);
	}

	synchronized Map<String, String> getProperties() {
		return new LinkedHashMap<String, String>(this.properties);
	}
}
