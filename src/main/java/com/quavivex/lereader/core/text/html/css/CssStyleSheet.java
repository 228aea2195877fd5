package com.quavivex.lereader.core.text.html.css;

import java.util.ArrayList;

/**
 * The rules of one style sheet, or of one media block of it, in source order.
 */
public final class CssStyleSheet {

	private final String media;
	private final ArrayList<CssRule> rules = new ArrayList<CssRule>();

	CssStyleSheet(String media) {
		this.media = media;
	}

	/**
	 * The media query of the block the rules came from, or null for the top level of the sheet.
	 */
	public final String getMedia() {
		return media;
	}

	final void add(CssRule rule) {
		rules.add(rule);
	}

	public final ArrayList<CssRule> getRules() {
		return rules;
	}
}
