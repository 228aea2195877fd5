/*
 * Checks how UmdParser reads a UMD file. A file starts with four magic bytes, followed by '#'
 * label records for version, title, author and chapter count, and by '$' blocks that labels 0x83
 * and 0x84 point to by id. The helpers build files byte by byte, with le for 4-byte little-endian
 * ints and utf16 for UTF-16LE text. open writes the bytes to a temporary file and then calls
 * setPath and reset. Format errors surface as a NullPointerException whose message names the
 * problem.
 */
package com.quavivex.book.umd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UmdParserTest {

	private static final byte[] MAGIC = { (byte) 0x89, (byte) 0x9B, (byte) 0x9A, (byte) 0xDE };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsTitleAuthorAndChapterCount() throws IOException {
		UmdParser book = open(umd(MAGIC,
				label(0x01, 1, 0, 0),
				label(0x02, utf16("三国演义")),
				label(0x03, utf16("罗贯中")),
				label(0x0B, le(120))));
		assertEquals("三国演义", book.getInfo().title);
		assertEquals("罗贯中", book.getInfo().author);
		assertEquals(120, book.chapterCount);
	}

	/** The record length byte is unsigned: a 70-char title makes a 145-byte record. */
	@Test
	public void readsTitleWhoseRecordIsLongerThan127Bytes() throws IOException {
		// 70 copies of 书 take 140 UTF-16LE bytes; with the 5 header bytes the length is 145, which
		// a signed byte would read as 145 - 256 = -111.
		String title = new String(new char[70]).replace('\0', '书');
		assertEquals(title, open(umd(MAGIC, label(0x01, 1, 0, 0), label(0x02, utf16(title)))).getInfo().title);
	}

	@Test
	public void wrongMagicNumberThrowsNullPointerWithTheFormatMessage() throws IOException {
		try {
			open(umd(new byte[] { 'P', 'K', 3, 4 }, label(0x02, utf16("书"))));
			fail();
		} catch (NullPointerException e) {
			assertEquals("不是正确的UMD格式!", e.getMessage());
		}
	}

	@Test
	public void skipsUnknownLabelsAndReadsChapterOffsetBlock() throws IOException {
		// Label 0x10 is an unknown code that is skipped by its length byte; 0x83 names block id
		// 0x3000, whose data is read as three little-endian chapter offsets.
		UmdParser book = open(umd(MAGIC,
				label(0x01, 1, 0, 0),
				label(0x10, 7, 7, 7),
				label(0x83, le(0x3000)),
				block(0x3000, concat(le(0), le(100), le(250))),
				label(0x02, utf16("书名"))));
		assertArrayEquals(new int[] { 0, 100, 250 }, book.chapterOffsets);
		assertEquals("书名", book.getInfo().title);
		// With no 0x03 label, the author stays null.
		assertNull(book.getInfo().author);
	}

	@Test
	public void rejectsUmd2BadTitleBlockAndBlockPastEndOfFile() throws IOException {
		// A version byte of 2 fails with a null message; in the title block below, the length byte
		// 8 asks for more than the 2 bytes after it.
		assertOpenFails(null, label(0x01, 2, 0, 0));
		// a chapter title whose length byte runs past the block
		assertOpenFails("章节标题数据有误!", label(0x84, le(0x2000)), block(0x2000, new byte[] { 8, 'a', 0 }));
		// a content block claiming more bytes than the file holds
		byte[] head = concat(new byte[] { '$' }, le(0x2001), le(9 + 64));
		// head declares 9 + 64 = 73 bytes but only 4 follow, so the block runs past the end of the
		// file.
		assertOpenFails("数据长度超出文件范围!", label(0x84, le(0x2000)), head, new byte[4]);
	}

	/**
	 * Each case gets the version-1 label first, so only the records passed in can cause the
	 * failure.
	 */
	private void assertOpenFails(String message, byte[]... records) throws IOException {
		byte[][] all = new byte[records.length + 1][];
		all[0] = label(0x01, 1, 0, 0);
		System.arraycopy(records, 0, all, 1, records.length);
		try {
			open(umd(MAGIC, all));
			fail();
		} catch (NullPointerException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private UmdParser open(byte[] data) throws IOException {
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		UmdParser book = new UmdParser();
		book.setPath(file.getPath());
		book.reset();
		return book;
	}

	/** '#', label code (LE short), a flag byte, the record length including these 5 bytes, payload. */
	private static byte[] label(int code, byte[] payload) {
		return concat(new byte[] { '#', (byte) code, (byte) (code >> 8), 0, (byte) (5 + payload.length) }, payload);
	}

	/**
	 * Each int keeps only its low byte, so label(0x01, 1, 0, 0) has the 3-byte payload 01 00 00
	 * and a record length of 8.
	 */
	private static byte[] label(int code, int... payload) {
		byte[] bytes = new byte[payload.length];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) payload[i];
		}
		return label(code, bytes);
	}

	/** '$', block offset id, the block length including these 9 bytes, data. */
	private static byte[] block(int offset, byte[] data) {
		return concat(new byte[] { '$' }, le(offset), le(9 + data.length), data);
	}

	private static byte[] umd(byte[] magic, byte[]... records) {
		byte[][] all = new byte[records.length + 1][];
		all[0] = magic;
		System.arraycopy(records, 0, all, 1, records.length);
		return concat(all);
	}

	private static byte[] utf16(String s) {
		return s.getBytes(StandardCharsets.UTF_16LE);
	}

	private static byte[] le(int v) {
		return new byte[] { (byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24) };
	}

	private static byte[] concat(byte[]... parts) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] p : parts) {
			out.write(p, 0, p.length);
		}
		return out.toByteArray();
	}
}
