package com.quavivex.lereader.core.text.html;

import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;

/**
 * Static helpers that give a tag its styling; the parser ({@link HtmlSpanParser}) is the factory
 * the {@link SpanHandler}s are given. Each helper does the same as its {@link HtmlSpanParser}
 * counterpart.
 */
abstract class SpanFactory {

	/**
	 * Same as {@link HtmlSpanParser#addSpan}.
	 */
	static void pushSpan(HtmlTagState state, CharacterStyle span) {
		HtmlSpanParser.addSpan(state, span);
	}

	/**
	 * Same as {@link HtmlSpanParser#resetBlockStyle}.
	 */
	static void clearSpans(HtmlTagState state) {
		HtmlSpanParser.resetBlockStyle(state);
	}

	/**
	 * Same as {@link HtmlSpanParser#resetInlineStyle}.
	 */
	static void resetSpans(HtmlTagState state) {
		HtmlSpanParser.resetInlineStyle(state);
	}

	/**
	 * Same as {@link HtmlSpanParser#passThrough}; does nothing for a factory that is not a parser.
	 */
	static void pushNestedSpan(HtmlTagState state, SpanFactory factory) {
		if (factory instanceof HtmlSpanParser) {
			HtmlSpanParser.passThrough(state, (HtmlSpanParser) factory);
		}
	}

	/**
	 * A size relative to the surrounding text for a CSS font-size: keywords, percentages, em and
	 * rem, and px and pt against a 16px (12pt) base. Returns null for anything else.
	 */
	static RelativeSizeSpan createRelativeSize(String value) {
		if (value == null) {
			return null;
		}
		String v = value.trim().toLowerCase();
		float size = -1;
		if ("xx-small".equals(v)) {
			size = 0.6f;
		} else if ("x-small".equals(v)) {
			size = 0.75f;
		} else if ("small".equals(v)) {
			size = 0.89f;
		} else if ("medium".equals(v)) {
			size = 1.0f;
		} else if ("large".equals(v)) {
			size = 1.2f;
		} else if ("x-large".equals(v)) {
			size = 1.5f;
		} else if ("xx-large".equals(v)) {
			size = 2.0f;
		} else if ("smaller".equals(v)) {
			size = 0.83f;
		} else if ("larger".equals(v)) {
			size = 1.2f;
		} else {
			try {
				if (v.endsWith("%")) {
					size = Float.parseFloat(v.substring(0, v.length() - 1)) / 100f;
				} else if (v.endsWith("rem")) {
					size = Float.parseFloat(v.substring(0, v.length() - 3));
				} else if (v.endsWith("em")) {
					size = Float.parseFloat(v.substring(0, v.length() - 2));
				} else if (v.endsWith("px")) {
					size = Float.parseFloat(v.substring(0, v.length() - 2)) / 16f;
				} else if (v.endsWith("pt")) {
					size = Float.parseFloat(v.substring(0, v.length() - 2)) / 12f;
				} else {
					size = Float.parseFloat(v) / 16f;
				}
			} catch (NumberFormatException e) {
				size = -1;
			}
		}
		return size > 0 ? new RelativeSizeSpan(size) : null;
	}
}
