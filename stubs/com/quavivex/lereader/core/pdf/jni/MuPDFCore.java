/*
 * Stand-in for the native PDF library (libpdf.so, reached through JNI), which cannot be had: this
 * class has the Java interface of that binding, but renders nothing of the document. It reads the
 * file's structure as text: the page count (its page objects, or the largest /Count of its page
 * trees when the objects sit in compressed streams) and each page's /MediaBox; it draws every page
 * plain white. A file that does not start with "%PDF-" fails to open; a file with an /Encrypt
 * entry needs a password, which never authenticates. There is no outline, and searchPage finds
 * nothing.
 */
package com.quavivex.lereader.core.pdf.jni;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {

	private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
	private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
	private static final Pattern MEDIA_BOX = Pattern.compile(
			"/MediaBox\\s*\\[\\s*(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s+(-?[\\d.]+)\\s*\\]");
	/** A4 in points, for pages that name no size */
	private static final PointF DEFAULT_SIZE = new PointF(595, 842);

	private final boolean needsPassword;
	private final int pageCount;
	private final ArrayList<PointF> pageSizes = new ArrayList<PointF>();

	public MuPDFCore(String path) throws Exception {
		// ISO-8859-1 keeps one char a byte, so offsets and the ASCII keywords survive binary data
		String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.ISO_8859_1);
		if (!text.startsWith("%PDF-")) {
			throw new IOException("not a PDF file: " + path);
		}
		needsPassword = text.contains("/Encrypt");
		Matcher page = PAGE.matcher(text);
		int pages = 0;
		while (page.find()) {
			pages++;
			// the page's own box, between its object's start and end
			int start = text.lastIndexOf(" obj", page.start());
			int end = text.indexOf("endobj", page.end());
			Matcher box = MEDIA_BOX.matcher(text.substring(Math.max(0, start), end < 0 ? text.length() : end));
			pageSizes.add(box.find() ? new PointF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
					Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) : null);
		}
		if (pages == 0) {
			Matcher count = COUNT.matcher(text);
			while (count.find()) {
				pages = Math.max(pages, Integer.parseInt(count.group(1)));
			}
		}
		pageCount = pages;
		Matcher box = MEDIA_BOX.matcher(text);
		PointF inherited = box.find() ? new PointF(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
				Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) : DEFAULT_SIZE;
		for (int i = 0; i < pageSizes.size(); i++) {
			if (pageSizes.get(i) == null) {
				pageSizes.set(i, inherited);
			}
		}
		while (pageSizes.size() < pageCount) {
			pageSizes.add(inherited);
		}
	}

	public synchronized boolean needsPassword() {
		return needsPassword;
	}

	public synchronized boolean authenticatePassword(String password) {
		return false;
	}

	public synchronized int countPages() {
		return pageCount;
	}

	/**
	 * The size of the page in points.
	 */
	public synchronized PointF getPageSize(int page) {
		if (page < 0 || page >= pageCount) {
			return new PointF(0, 0);
		}
		return new PointF(pageSizes.get(page).x, pageSizes.get(page).y);
	}

	/**
	 * Draws the page: plain white.
	 */
	public synchronized void drawPage(Bitmap bitmap, int page) {
		bitmap.eraseColor(Color.WHITE);
	}

	public synchronized OutlineItem[] getOutline() {
		return null;
	}

	/**
	 * The areas of the page, in points, where the text occurs.
	 */
	public synchronized RectF[] searchPage(int page, String text) {
		return new RectF[0];
	}

	public synchronized void onDestroy() {
	}
}
