/*
 * Reads the whole file into memory, detects its encoding from the first 400 bytes, decodes it,
 * drops a leading byte order mark and turns every line break into '\n'. It then fills text,
 * chapterNames and chapterStarts for TextBookReader. Chapters start at heading lines found by the
 * pattern; when there are none, the book is cut into fixed-size parts.
 */
package com.quavivex.lereader.core.textbook.txt;

import com.quavivex.book.txt.CharsetDetector;
import com.quavivex.lereader.core.textbook.TextBookHost;
import com.quavivex.lereader.core.textbook.TextBookReader;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a TXT book. The encoding is detected from the first bytes of the file. Lines such as
 * "第十二章 ..." start chapters; a book without such lines is split into parts of 256000
 * characters.
 */
public final class TxtBookReader extends TextBookReader {

	private static final int PART_LENGTH = 256000;
	/**
	 * MULTILINE makes ^ and $ match at every line. A heading is 第, then digits (ASCII or
	 * full-width) or numeral characters, one unit character and at most 30 more characters; group
	 * 1 is the heading without the blanks around it.
	 */
	private static final Pattern CHAPTER = Pattern.compile(
			"^[ \\t\\u3000]*(第[0-9０-９零〇一二三四五六七八九十百千万两]+[章节回卷集部篇][^\\n]{0,30})[ \\t\\u3000]*$", Pattern.MULTILINE);

	public TxtBookReader(TextBookHost host) {
		super(host);
	}

	@Override
	protected final void readBook(String path, String cacheDir) throws Exception {
		byte[] data = readAll(path);
		if (data.length == 0) {
			throw new IOException("empty file: " + path);
		}
		byte[] head = new byte[Math.min(400, data.length)];
		System.arraycopy(data, 0, head, 0, head.length);
		int detected = new CharsetDetector().detect(head);
		if (detected == CharsetDetector.OTHER) {
			throw new IOException("unknown encoding: " + path);
		}
		String decoded = new String(data, CharsetDetector.CHARSET_NAMES[detected]);
		// Dropping the byte order mark keeps it out of the text and out of every offset.
		if (decoded.length() > 0 && decoded.charAt(0) == '\ufeff') {
			decoded = decoded.substring(1);
		}
		// "\r\n" is replaced before a lone '\r', so "a\r\nb" becomes "a\nb" and not "a\n\nb". This
		// happens before findChapters, so heading offsets match the final text.
		text = decoded.replace("\r\n", "\n").replace('\r', '\n');
		findChapters();
	}

	private static byte[] readAll(String path) throws IOException {
		InputStream in = new FileInputStream(path);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	private void findChapters() {
		chapterNames.clear();
		ArrayList<Integer> starts = new ArrayList<Integer>();
		Matcher matcher = CHAPTER.matcher(text);
		while (matcher.find()) {
			int start = matcher.start();
			// Text before the first heading that is not just whitespace becomes an untitled
			// chapter at offset 0.
			if (starts.isEmpty() && text.substring(0, start).trim().length() > 0) {
				starts.add(0);
				chapterNames.add("");
			}
			starts.add(start);
			chapterNames.add(matcher.group(1).trim());
		}
		if (starts.isEmpty()) {
			// For example, 600000 characters give 600000 / 256000 + 1 = 3 parts, starting at 0,
			// 256000 and 512000.
			int parts = text.length() / PART_LENGTH + 1;
			for (int i = 0; i < parts; i++) {
				starts.add(i * PART_LENGTH);
				chapterNames.add("第" + (i + 1) + "部分");
			}
		}
		chapterStarts = new int[starts.size()];
		for (int i = 0; i < chapterStarts.length; i++) {
			chapterStarts[i] = starts.get(i);
		}
	}
}
