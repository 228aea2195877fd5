/*
 * Builds EPUB zips in a temporary folder and opens them with FormatPluginFactory.open. It checks
 * what the returned FormatPlugin reports: OPF metadata, chapter resources in spine order, and a
 * table of contents sorted by playOrder with nesting levels. It also checks lookups of TOC items
 * and resources, and an empty TOC for a zip without META-INF/container.xml or for a file that
 * isn't a zip. epub writes each entry through put as UTF-8.
 */
package com.quavivex.lereader.core.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavivex.android.AppTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FormatPluginFactoryTest {

	/**
	 * The OPF sits at OEBPS/content.opf, so the hrefs in it and in the NCX resolve under OEBPS/.
	 */
	private static final String CONTAINER = "<container><rootfiles>"
			+ "<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>"
			+ "</rootfiles></container>";
	private static final String OPF = "<package xmlns=\"http://www.idpf.org/2007/opf\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">"
			+ "<metadata><dc:title>边城</dc:title><dc:creator>沈从文</dc:creator></metadata>"
			+ "<manifest><item id=\"ncx\" href=\"toc.ncx\"/><item id=\"c1\" href=\"Text/ch1.html\"/>"
			+ "<item id=\"c2\" href=\"Text/ch2.html\"/></manifest>"
			+ "<spine toc=\"ncx\"><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>";
	/** The second chapter is listed first but has the later playOrder; it holds a nested point. */
	private static final String NCX = "<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\"><navMap>"
			+ "<navPoint playOrder=\"2\"><navLabel><text>第二章</text></navLabel><content src=\"Text/ch2.html\"/>"
			+ "<navPoint playOrder=\"3\"><navLabel><text>第二章 一</text></navLabel><content src=\"Text/ch2.html#s1\"/></navPoint>"
			+ "</navPoint>"
			+ "<navPoint playOrder=\"1\"><navLabel><text>第一章</text></navLabel><content src=\"Text/ch1.html\"/></navPoint>"
			+ "</navMap></ncx>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void opensEpubThroughContainerOpfAndNcx() throws IOException {
		FormatPlugin book = FormatPluginFactory.open(epub(true), "key");
		assertEquals("边城", book.getBookInfo().title);
		assertEquals("沈从文", book.getBookInfo().author);
		// Spine hrefs become full zip paths, so Text/ch1.html under OEBPS/ gives
		// OEBPS/Text/ch1.html; the ncx item is not in the list.
		assertEquals(Arrays.asList("OEBPS/Text/ch1.html", "OEBPS/Text/ch2.html"), book.getResourceNames());
		List<String> titles = new ArrayList<String>();
		List<Integer> levels = new ArrayList<Integer>();
		for (TocItem item : book.getTocItems()) {
			titles.add(item.getTitle());
			levels.add(item.getLevel());
		}
		// The items are ordered by playOrder 1, 2, 3 although the NCX lists 第二章 first, and the
		// point nested under it gets level 2.
		assertEquals(Arrays.asList("第一章", "第二章", "第二章 一"), titles);
		assertEquals(Arrays.asList(1, 1, 2), levels);
	}

	@Test
	public void findsChaptersAndResourcesOfTheOpenedBook() throws IOException {
		FormatPlugin book = FormatPluginFactory.open(epub(true), "key");
		TocItem nested = book.getTocItems().get(2);
		// The nested item 第二章 一 maps to index 1, the same index that 第二章 and ch2.html have.
		assertEquals(1, book.indexOfToc(nested));
		assertSame(book.getTocItems().get(1), book.getTocItem(1));
		// The ../ prefix and the #s1 fragment still lead to ch2.html's bytes.
		assertArrayEquals(html("二").getBytes(StandardCharsets.UTF_8), book.openResource("../Text/ch2.html#s1").readBytes());
		// readCover gives the named resource's raw bytes, here the first chapter's page.
		assertArrayEquals(html("一").getBytes(StandardCharsets.UTF_8), book.readCover(book.getResourceNames().get(0)).getData());
		// A name with no zip entry gives null.
		assertNull(book.openResource("Text/ch9.html"));
	}

	@Test
	public void bookWithoutContainerOrNotAZipHasNoToc() throws IOException {
		assertTrue(FormatPluginFactory.open(epub(false), "key").getTocItems().isEmpty());
		File text = folder.newFile("plain.epub");
		try (FileOutputStream out = new FileOutputStream(text)) {
			out.write("not a zip".getBytes(StandardCharsets.UTF_8));
		}
		assertTrue(FormatPluginFactory.open(text.getPath(), "key").getTocItems().isEmpty());
	}

	private String epub(boolean withContainer) throws IOException {
		File file = folder.newFile();
		// try-with-resources closes the zip before its path is returned, so the central directory
		// is written by the time the factory opens it.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
			if (withContainer) {
				put(zip, "META-INF/container.xml", CONTAINER);
			}
			put(zip, "OEBPS/content.opf", OPF);
			put(zip, "OEBPS/toc.ncx", NCX);
			put(zip, "OEBPS/Text/ch1.html", html("一"));
			put(zip, "OEBPS/Text/ch2.html", html("二"));
		}
		return file.getPath();
	}

	private static String html(String body) {
		return "<html><body>" + body + "</body></html>";
	}

	private static void put(ZipOutputStream zip, String name, String text) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		zip.write(text.getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
	}
}
