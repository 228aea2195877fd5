package com.quavivex.lereader.core.text.html.css;

import java.util.ArrayList;

/**
 * Reads style sheet text into {@link CssStyleSheet}s: the top level of the text gives the first
 * sheet, and every @media block a sheet of its own. Comments, @import, @font-face, @page and other
 * at-rules are skipped.
 */
public final class CssParser {

	private CssParser() {
	}

	/**
	 * Returns an empty list for null text.
	 */
	public static ArrayList<CssStyleSheet> parse(String text) {
		ArrayList<CssStyleSheet> sheets = new ArrayList<CssStyleSheet>();
		if (text == null) {
			return sheets;
		}
		CssStyleSheet main = new CssStyleSheet(null);
		sheets.add(main);
		parseRules(stripComments(text), main, sheets);
		return sheets;
	}

	private static String stripComments(String text) {
		StringBuilder out = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			int open = text.indexOf("/*", i);
			if (open == -1) {
				out.append(text, i, text.length());
				break;
			}
			out.append(text, i, open);
			int close = text.indexOf("*/", open + 2);
			i = close == -1 ? text.length() : close + 2;
		}
		return out.toString();
	}

	/**
	 * Finds the brace that closes the one at open, or -1.
	 */
	private static int findClose(String text, int open) {
		int depth = 0;
		for (int i = open; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '{') {
				depth++;
			} else if (c == '}') {
				depth--;
				if (depth == 0) {
					return i;
				}
			}
		}
		return -1;
	}

	private static void parseRules(String text, CssStyleSheet sheet, ArrayList<CssStyleSheet> sheets) {
		int i = 0;
		int length = text.length();
		while (i < length) {
			int open = text.indexOf('{', i);
			int semicolon = text.indexOf(';', i);
			String head = open == -1 ? text.substring(i).trim() : text.substring(i, open).trim();
			// at-rules without a block, such as @import or @charset, end at their semicolon
			if (head.startsWith("@") && semicolon != -1 && (open == -1 || semicolon < open)) {
				i = semicolon + 1;
				continue;
			}
			if (open == -1) {
				break;
			}
			int close = findClose(text, open);
			if (close == -1) {
				close = length;
			}
			String body = text.substring(open + 1, Math.min(close, length));
			if (head.startsWith("@media")) {
				CssStyleSheet mediaSheet = new CssStyleSheet(head.substring(6).trim());
				sheets.add(mediaSheet);
				parseRules(body, mediaSheet, sheets);
			} else if (!head.startsWith("@") && head.length() > 0) {
				CssBlock block = CssBlock.parse(body);
				for (String selector : head.split(",")) {
					if (selector.trim().length() > 0) {
						sheet.add(new CssRule(selector, block));
					}
				}
			}
			i = close + 1;
		}
	}
}
