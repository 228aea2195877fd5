package com.quavivex.lereader.core.text.html.css;

import com.quavivex.lereader.core.text.html.HtmlTagState;

import java.util.ArrayList;
import java.util.List;

/**
 * One selector with its declarations. A selector made of a single type or id is simple and is
 * found by its text (toString gives "#name" or the upper-case tag name); any other selector,
 * class selectors included (an element may have several classes), is complex and is tested with
 * matches against the open tags.
 * <p>
 * Supported: type, class, id and universal selectors, compounds of them, and the descendant and
 * child combinators. Selectors using anything else (attributes, pseudo-classes, sibling
 * combinators) never match.
 */
public final class CssRule {

	/**
	 * One compound selector, such as "p.note", and how it is joined to the one before it.
	 */
	private static final class Part {
		String tag;
		String id;
		final ArrayList<String> classes = new ArrayList<String>();
		boolean unsupported;
		/**
		 * ' ' for a descendant of the part before, '>' for a child of it.
		 */
		char combinator = ' ';

		boolean matches(HtmlTagState state) {
			if (unsupported) {
				return false;
			}
			if (tag != null && !tag.equalsIgnoreCase(state.getTagName())) {
				return false;
			}
			if (id != null && !id.equals(state.getId())) {
				return false;
			}
			if (!classes.isEmpty()) {
				String className = state.getClassName();
				if (className == null) {
					return false;
				}
				String[] names = className.trim().split("\\s+");
				for (String wanted : classes) {
					boolean found = false;
					for (String name : names) {
						if (wanted.equals(name)) {
							found = true;
							break;
						}
					}
					if (!found) {
						return false;
					}
				}
			}
			return true;
		}

		int score() {
			return (id != null ? 100 : 0) + classes.size() * 10 + (tag != null ? 1 : 0);
		}
	}

	private final String selector;
	private final ArrayList<Part> parts = new ArrayList<Part>();
	private final CssBlock block;
	private final String key;

	CssRule(String selector, CssBlock block) {
		this.selector = selector.trim();
		this.block = block;
		parse(this.selector);
		key = simpleKey();
	}

	private void parse(String text) {
		Part part = null;
		char combinator = ' ';
		int i = 0;
		int length = text.length();
		while (i < length) {
			char c = text.charAt(i);
			if (Character.isWhitespace(c)) {
				if (part != null) {
					parts.add(part);
					part = null;
				}
				i++;
				continue;
			}
			if (c == '>' || c == '+' || c == '~') {
				if (part != null) {
					parts.add(part);
					part = null;
				}
				combinator = c;
				i++;
				continue;
			}
			if (part == null) {
				part = new Part();
				part.combinator = combinator;
				if (combinator == '+' || combinator == '~' || (parts.isEmpty() && combinator != ' ')) {
					part.unsupported = true;
				}
				combinator = ' ';
			}
			int end = i + 1;
			if (c == '.' || c == '#' || c == ':' || c == '[') {
				if (c == '[') {
					int close = text.indexOf(']', i);
					end = close == -1 ? length : close + 1;
				} else {
					if (c == ':' && end < length && text.charAt(end) == ':') {
						end++;
					}
					while (end < length && isNameChar(text.charAt(end))) {
						end++;
					}
				}
				String name = text.substring(c == ':' ? i : i + 1, end);
				if (c == '.') {
					part.classes.add(name);
				} else if (c == '#') {
					part.id = name;
				} else {
					part.unsupported = true;
				}
			} else if (c == '*') {
				// the universal selector matches any tag
			} else if (isNameChar(c)) {
				while (end < length && isNameChar(text.charAt(end))) {
					end++;
				}
				part.tag = text.substring(i, end).toLowerCase();
			} else {
				part.unsupported = true;
			}
			i = end;
		}
		if (part != null) {
			parts.add(part);
		}
		if (parts.isEmpty()) {
			Part empty = new Part();
			empty.unsupported = true;
			parts.add(empty);
		}
	}

	private static boolean isNameChar(char c) {
		return Character.isLetterOrDigit(c) || c == '-' || c == '_' || c > 0x7f;
	}

	/**
	 * The lookup text of a simple selector, or null for a complex one.
	 */
	private String simpleKey() {
		if (parts.size() != 1) {
			return null;
		}
		Part part = parts.get(0);
		if (part.unsupported) {
			return null;
		}
		int kinds = (part.tag != null ? 1 : 0) + (part.id != null ? 1 : 0) + part.classes.size();
		if (kinds != 1 || !part.classes.isEmpty()) {
			// a class selector also matches elements with several classes, so it is tested
			return null;
		}
		if (part.tag != null) {
			return part.tag.toUpperCase();
		}
		return "#" + part.id;
	}

	public final boolean isComplex() {
		return key == null;
	}

	/**
	 * Higher for more specific selectors: 100 per id, 10 per class, 1 per tag.
	 */
	public final int getScore() {
		int score = 0;
		for (Part part : parts) {
			score += part.score();
		}
		return score;
	}

	public final CssBlock getBlock() {
		return block;
	}

	public final String getSelector() {
		return selector;
	}

	/**
	 * Tests the selector against the open tags, outermost first; the last one is the element the
	 * styles are for.
	 */
	public final boolean matches(List<HtmlTagState> tagStates) {
		if (tagStates == null || tagStates.isEmpty()) {
			return false;
		}
		return matchFrom(parts.size() - 1, tagStates, tagStates.size() - 1);
	}

	private boolean matchFrom(int partIndex, List<HtmlTagState> states, int stateIndex) {
		Part part = parts.get(partIndex);
		if (!part.matches(states.get(stateIndex))) {
			return false;
		}
		if (partIndex == 0) {
			return true;
		}
		if (part.combinator == '>') {
			return stateIndex > 0 && matchFrom(partIndex - 1, states, stateIndex - 1);
		}
		for (int i = stateIndex - 1; i >= 0; i--) {
			if (matchFrom(partIndex - 1, states, i)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The lookup text for simple selectors; for complex ones the selector as written.
	 */
	@Override
	public final String toString() {
		return key != null ? key : selector;
	}
}
