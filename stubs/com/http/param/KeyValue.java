// Stand-in for a small outside helper (com.http.param.KeyValue) no Maven registry serves: one key with its value.
package com.http.param;

public class KeyValue {

	private final String key;
	private final String value;

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
