package com.quavivex.lereader.core.textbook;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows a plain-text book page by page. Subclasses read the book into one text and split it into
 * chapters; this class lays the text out into lines as wide as the host allows, and into pages of
 * the host's number of lines. A page never runs past the end of its chapter.
 * <p>
 * Offsets count characters from the start of the book; position is the offset of the page shown.
 */
public abstract class TextBookReader {

	private static final int MAX_LINE = 256;

	protected final TextBookHost host;

	/**
	 * The offset of the first character of the page shown.
	 */
	public int position;

	protected String text = "";
	protected final ArrayList<String> chapterNames = new ArrayList<String>();
	/**
	 * The start offset of every chapter, ascending; the first is 0.
	 */
	protected int[] chapterStarts = new int[] { 0 };

	private final HashMap<Integer, Integer> pageEnds = new HashMap<Integer, Integer>();

	protected TextBookReader(TextBookHost host) {
		this.host = host;
	}

	/**
	 * Reads the book at path. cacheDir is a directory the reader may keep files in.
	 */
	public final void open(String path, String cacheDir) throws Exception {
		readBook(path, cacheDir);
		if (chapterStarts.length == 0 || chapterStarts[0] != 0) {
			int[] starts = new int[chapterStarts.length + 1];
			System.arraycopy(chapterStarts, 0, starts, 1, chapterStarts.length);
			chapterStarts = starts;
			chapterNames.add(0, "");
		}
		position = 0;
		pageEnds.clear();
		lastFound = -1;
		host.loadChapters(getChapterNames());
	}

	/**
	 * Fills text, chapterNames and chapterStarts.
	 */
	protected abstract void readBook(String path, String cacheDir) throws Exception;

	public void close() {
		text = "";
		chapterNames.clear();
		chapterStarts = new int[] { 0 };
		pageEnds.clear();
		position = 0;
	}

	public final ArrayList<String> getChapterNames() {
		return new ArrayList<String>(chapterNames);
	}

	public final int getChapterCount() {
		return chapterStarts.length;
	}

	public final int getTotalLength() {
		return text.length();
	}

	/**
	 * The chapter the offset lies in.
	 */
	protected final int chapterAt(int offset) {
		int chapter = 0;
		for (int i = 0; i < chapterStarts.length; i++) {
			if (chapterStarts[i] <= offset) {
				chapter = i;
			} else {
				break;
			}
		}
		return chapter;
	}

	private int chapterEnd(int chapter) {
		return chapter + 1 < chapterStarts.length ? chapterStarts[chapter + 1] : text.length();
	}

	public final int getChapterIndex() {
		return chapterAt(position);
	}

	public final String getChapterName() {
		int chapter = getChapterIndex();
		return chapter < chapterNames.size() ? chapterNames.get(chapter) : "";
	}

	/**
	 * Goes to the offset when it lies in the chapter, otherwise to the chapter start plus the
	 * offset, kept inside the chapter.
	 */
	public final void loadChapter(int chapter, int offset) {
		if (chapter < 0 || chapter >= chapterStarts.length) {
			return;
		}
		int start = chapterStarts[chapter];
		int end = chapterEnd(chapter);
		if (offset < start || offset >= end) {
			offset = start + Math.max(0, offset);
			if (offset >= end) {
				offset = start;
			}
		}
		position = lineStart(offset);
		host.onRefresh();
	}

	public final void seekTo(int offset) {
		position = lineStart(Math.max(0, Math.min(offset, Math.max(0, text.length() - 1))));
		host.onRefresh();
	}

	/**
	 * Moves an offset back to the start of its line, so a page starts at a line start.
	 */
	private int lineStart(int offset) {
		int chapterStart = chapterStarts[chapterAt(offset)];
		int start = paragraphStart(offset, chapterStart);
		int line = start;
		while (line < offset) {
			int next = nextLine(line, chapterEnd(chapterAt(line)));
			if (next > offset || next <= line) {
				break;
			}
			line = next;
		}
		return line;
	}

	private int paragraphStart(int offset, int limit) {
		int i = Math.min(offset, text.length());
		while (i > limit && text.charAt(i - 1) != '\n') {
			i--;
		}
		return i;
	}

	/**
	 * The offset after the line starting at start: the line ends at a line break or where the host
	 * says the line is full.
	 */
	private int nextLine(int start, int limit) {
		if (start >= limit) {
			return limit;
		}
		int end = start;
		int max = Math.min(limit, start + MAX_LINE);
		while (end < max && text.charAt(end) != '\n') {
			end++;
		}
		int fit = end > start ? host.fitCharCount(text.substring(start, end)) : 0;
		if (fit <= 0 && end > start) {
			fit = 1;
		}
		int next = start + fit;
		if (next == end && end < limit && text.charAt(end) == '\n') {
			next++;
		} else if (next == start) {
			next = Math.min(limit, start + 1);
		}
		return next;
	}

	/**
	 * The offset after the page that starts at start.
	 */
	private int pageEnd(int start) {
		Integer cached = pageEnds.get(start);
		if (cached != null) {
			return cached;
		}
		int limit = chapterEnd(chapterAt(start));
		int lines = Math.max(1, host.getLinesPerPage());
		int end = start;
		for (int i = 0; i < lines && end < limit; i++) {
			end = nextLine(end, limit);
		}
		pageEnds.put(start, end);
		return end;
	}

	/**
	 * {start, end} of the page after the one shown, or null at the end of the book.
	 */
	public final int[] getNextPageRange() {
		int next = pageEnd(position);
		if (next >= text.length()) {
			return null;
		}
		return new int[] { next, pageEnd(next) };
	}

	/**
	 * {start, end} of the page before the one shown, or null at the start of the book.
	 */
	public final int[] getPreviousPageRange() {
		if (position <= 0) {
			return null;
		}
		int end = position;
		int chapterStart = chapterStarts[chapterAt(end - 1)];
		int lines = Math.max(1, host.getLinesPerPage());
		ArrayList<Integer> starts = new ArrayList<Integer>();
		int from = paragraphStart(end - 1, chapterStart);
		while (true) {
			starts.clear();
			int line = from;
			while (line < end) {
				starts.add(line);
				line = nextLine(line, end);
			}
			if (starts.size() >= lines || from <= chapterStart) {
				break;
			}
			from = paragraphStart(from - 1, chapterStart);
		}
		int start = starts.isEmpty() ? chapterStart : starts.get(Math.max(0, starts.size() - lines));
		return new int[] { start, end };
	}

	/**
	 * Called when a page turn finished; visible is false once the new page is the one shown.
	 */
	public void onPageTurnFinished(boolean visible) {
		if (!visible) {
			host.onRefresh();
		}
	}

	/** Where the last search found its key; -1 before a search. */
	private int lastFound = -1;

	/**
	 * The offset of the key's next match in the book: on from the page shown (step 1) or back from
	 * it (step -1), going on past the last match while that is on the page shown. -1 for none.
	 */
	public final int find(String key, int step) {
		boolean onMatch = lastFound >= position && lastFound < pageEnd(position);
		int from = onMatch ? lastFound + step : (step > 0 ? position : position - 1);
		int found = step > 0 ? text.indexOf(key, from) : from < 0 ? -1 : text.lastIndexOf(key, from);
		if (found >= 0) {
			lastFound = found;
		}
		return found;
	}

	/**
	 * Forgets the page breaks, for a new text size or page size.
	 */
	public final void relayout() {
		pageEnds.clear();
		position = lineStart(position);
	}

	/**
	 * Draws the page shown: line i has its baseline at y + (i + 1) * lineHeight minus the descent.
	 */
	public final void draw(Canvas canvas, float x, float y, Paint paint, float lineHeight, int width) {
		int limit = chapterEnd(chapterAt(position));
		int lines = Math.max(1, host.getLinesPerPage());
		int start = position;
		float descent = paint.descent();
		for (int i = 0; i < lines && start < limit; i++) {
			int next = nextLine(start, limit);
			int end = next;
			while (end > start && (text.charAt(end - 1) == '\n' || text.charAt(end - 1) == '\r')) {
				end--;
			}
			if (end > start) {
				canvas.drawText(text, start, end, x, y + (i + 1) * lineHeight - descent, paint);
			}
			start = next;
		}
		pageEnds.put(position, start);
	}
}
