package com.quavivex.lereader.core.text.html.css;

/**
 * One declaration of a CSS rule, such as "color: red". The name is lower case; the value keeps its
 * case, without surrounding spaces and without an "!important" marker.
 */
public final class CssProperty {

	private final String name;
	private final String value;
	private final boolean important;

	public CssProperty(String name, String value) {
		String v = value == null ? "" : value.trim();
		int mark = v.toLowerCase().lastIndexOf("!important");
		this.important = mark != -1;
		if (important) {
			v = v.substring(0, mark).trim();
		}
		this.name = name == null ? "" : name.trim().toLowerCase();
		this.value = v;
	}

	public final String getName() {
		return name;
	}

	public final String getValue() {
		return value;
	}

	public final boolean isImportant() {
		return important;
	}

	@Override
	public final String toString() {
		return name + ":" + value;
	}
}
