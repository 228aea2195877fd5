/*
 * Checks how CebBook reads metadata from the opf entry of a CEB file. ceb builds a small file in
 * memory. open writes it to a temporary file, sets the path and calls reset before the test asks
 * getInfo. The cases are a full opf, one without a charge flag, a directory without a book.opf
 * entry, and a path with no file.
 */
package com.quavivex.book.ceb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quavivex.book.BookInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CebBookTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void readsBookInfoFromTheOpfEntry() throws IOException {
		// the title holds an entity, where SAX splits its text
		CebBook book = open(ceb("book.opf", "<package xmlns:dc=\"http://purl.org/dc/elements/1.1/\"><metadata>"
				+ "<dc:bookid>B100</dc:bookid><dc:bookname>围城&amp;人兽鬼</dc:bookname><dc:author>钱锺书</dc:author>"
				+ "<chargeflag>是</chargeflag><chargefristnum>3</chargefristnum><BookSeries>经典</BookSeries>"
				+ "</metadata></package>"));
		BookInfo info = book.getInfo();
		assertEquals("B100", info.bookId);
		// The &amp; entity decodes to &, and the text on both sides of it is joined into one
		// title.
		assertEquals("围城&人兽鬼", info.title);
		assertEquals("钱锺书", info.author);
		assertTrue(info.chargeFlag);
		assertEquals(3, info.chargeFirstNum);
		assertEquals("经典", info.series);
		// getInfo returns the same cached object on a second call.
		assertSame(info, book.getInfo());
	}

	@Test
	public void freeWithoutChargeFlagAndNullWithoutOpfOrFile() throws IOException {
		assertFalse(open(ceb("book.opf", "<package><bookname>书</bookname></package>")).getInfo().chargeFlag);
		// Only an entry named book.opf is read; the same content under other.opf gives no info.
		assertNull(open(ceb("other.opf", "<package><bookname>书</bookname></package>")).getInfo());
		CebBook missing = new CebBook();
		missing.setPath(new File(folder.getRoot(), "missing.ceb").getPath());
		missing.reset();
		assertNull(missing.getInfo());
	}

	private CebBook open(byte[] data) throws IOException {
		File file = folder.newFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data);
		}
		CebBook book = new CebBook();
		book.setPath(file.getPath());
		book.reset();
		return book;
	}

	/**
	 * A 132-byte header, then a directory of two entries (a cover placed before the opf entry) whose
	 * data offsets count from the end of the header; numbers are little-endian.
	 */
	private static byte[] ceb(String opfName, String opf) {
		byte[] cover = { 1, 2, 3 };
		byte[] opfData = opf.getBytes(StandardCharsets.UTF_8);
		byte[] coverName = "cover.jpg".getBytes(StandardCharsets.UTF_8);
		byte[] opfNameBytes = opfName.getBytes(StandardCharsets.UTF_8);
		int dataStart = 64;
		// Sized exactly: the header, 64 bytes for the directory, then the cover and opf data back
		// to back.
		ByteBuffer b = ByteBuffer.allocate(132 + dataStart + cover.length + opfData.length).order(ByteOrder.LITTLE_ENDIAN);
		b.position(132);
		b.putShort((short) 2).putShort((short) 0);
		// Each entry holds data offset, data length and name length: the cover at 64 for 3 bytes,
		// the opf right after it at 67.
		b.putInt(dataStart).putInt(cover.length).putShort((short) coverName.length);
		b.putInt(dataStart + cover.length).putInt(opfData.length).putShort((short) opfNameBytes.length);
		b.put(coverName).put(opfNameBytes);
		// Data starts at 132 + 64 = 196, leaving zero bytes between the names and the data.
		b.position(132 + dataStart);
		b.put(cover).put(opfData);
		return b.array();
	}
}
