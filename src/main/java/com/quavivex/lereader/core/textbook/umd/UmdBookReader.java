/*
 * Parses a UMD file as a stream after checking the magic number. Each '#' record sets the label
 * that decides how its following '$' blocks are read. Chapter offset blocks give byte offsets, the
 * block whose id matches the stored content id gives chapter titles, and other blocks of that
 * label are inflated and appended to the text. The UTF-16LE text is then decoded and normalized,
 * and each byte offset is turned into a character offset into the normalized text.
 */
package com.quavivex.lereader.core.textbook.umd;

import com.quavivex.lereader.core.textbook.TextBookHost;
import com.quavivex.lereader.core.textbook.TextBookReader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.BufferedInputStream;
import java.util.ArrayList;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads a UMD (1.0, text) book: after the magic number come '#' records, each followed by zero or
 * more '$' data blocks. The chapter offsets, the chapter titles and the zlib-compressed UTF-16LE
 * text come in data blocks; chapter offsets count bytes of the uncompressed text.
 */
public final class UmdBookReader extends TextBookReader {

	private static final long MAGIC = 0xDE9A9B89L;

	private int bookType;
	private String title;
	private String author;

	public UmdBookReader(TextBookHost host) {
		super(host);
	}

	public final String getTitle() {
		return title;
	}

	public final String getAuthor() {
		return author;
	}

	@Override
	protected final void readBook(String path, String cacheDir) throws Exception {
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(path)));
		ArrayList<Integer> offsets = new ArrayList<Integer>();
		ArrayList<String> titles = new ArrayList<String>();
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		try {
			// The first four bytes, read little-endian, must equal MAGIC.
			if (readUnsignedInt(in) != MAGIC) {
				throw new IOException("not a UMD file: " + path);
			}
			int flag = in.read();
			int label = 0;
			long contentId = -1;
			while (flag == '#') {
				label = readShort(in);
				in.readByte();
				// The length byte counts the whole record, including its 5 header bytes ('#', two
				// label bytes, one skipped byte, the length byte). For example, 0x0B leaves 6 body
				// bytes.
				int length = (in.readByte() & 0xFF) - 5;
				switch (label) {
				case 0x01:
					bookType = in.readByte();
					skip(in, length - 1);
					break;
				case 0x02:
					title = readString(in, length);
					break;
				case 0x03:
					author = readString(in, length);
					break;
				case 0x81:
				case 0x83:
				case 0x84:
					// These labels keep a 4-byte id; when several records set it, the last one
					// read wins.
					contentId = readUnsignedInt(in);
					skip(in, length - 4);
					break;
				case 0x82:
					in.readByte();
					contentId = readUnsignedInt(in);
					skip(in, length - 5);
					break;
				default:
					skip(in, length);
					break;
				}
				// Blocks that follow records with these labels are handled as label 0x84 blocks.
				if (label == 0xF1 || label == 0x0A) {
					label = 0x84;
				}
				flag = in.read();
				while (flag == '$') {
					long blockId = readUnsignedInt(in);
					// The block length includes 9 header bytes: '$', the 4-byte id and the 4-byte
					// length.
					int blockLength = (int) (readUnsignedInt(in) - 9);
					byte[] data = readBytes(in, blockLength);
					if (label == 0x83) {
						// Offsets are read as 4-byte little-endian values; a trailing group
						// shorter than 4 bytes is ignored.
						for (int i = 0; i + 4 <= data.length; i += 4) {
							offsets.add(toInt(data, i));
						}
					} else if (label == 0x84 && blockId == contentId) {
						readTitles(data, titles);
					} else if (label == 0x84) {
						content.write(inflate(data));
					}
					flag = in.read();
				}
			}
		} finally {
			in.close();
		}
		// The book type is checked only after the whole file has been read.
		if (bookType == 2) {
			throw new IOException("UMD picture books are not supported: " + path);
		}
		String raw = content.toString("UTF-16LE");
		text = raw.replace('\u2029', '\n').replace("\r\n", "\n").replace('\r', '\n');

		chapterNames.clear();
		chapterStarts = new int[offsets.size()];
		int rawPos = 0;
		int removed = 0;
		for (int i = 0; i < offsets.size(); i++) {
			// Byte offsets into UTF-16LE text are halved to get character indexes and then clamped
			// to the text: byte 2000 gives character 1000.
			int start = Math.min(raw.length(), Math.max(0, offsets.get(i) / 2));
			// When an offset goes backwards, counting starts over from the beginning of the text.
			if (start < rawPos) {
				rawPos = 0;
				removed = 0;
			}
			// For example, a chapter at raw character 1000 with 3 "\r\n" pairs before it starts at
			// 997.
			removed += countCrLf(raw, rawPos, start);
			rawPos = start;
			chapterStarts[i] = start - removed;
			// Titles are matched to offsets by index; an offset without a title gets an empty
			// name.
			chapterNames.add(i < titles.size() ? titles.get(i) : "");
		}
		// Without chapter offsets, the whole book is a single chapter named after the book title.
		if (chapterStarts.length == 0) {
			chapterStarts = new int[] { 0 };
			chapterNames.add(title != null ? title : "");
		}
	}

	private static int countCrLf(String s, int from, int to) {
		int count = 0;
		// Searching from one character before from counts a pair whose '\r' sits just before from;
		// the previous range left it out because its '\n' was not before that range's end.
		for (int i = s.indexOf("\r\n", Math.max(0, from - 1)); i >= 0 && i + 1 < to; i = s.indexOf("\r\n", i + 2)) {
			count++;
		}
		return count;
	}

	private static void readTitles(byte[] data, ArrayList<String> titles) throws IOException {
		int pos = 0;
		while (pos < data.length) {
			// Each title is one length byte followed by that many bytes of UTF-16LE.
			int length = data[pos] & 0xFF;
			pos++;
			if (length > data.length - pos) {
				throw new IOException("bad chapter titles");
			}
			titles.add(new String(data, pos, length, "UTF-16LE"));
			pos += length;
		}
	}

	private static byte[] inflate(byte[] data) throws IOException {
		Inflater inflater = new Inflater();
		inflater.setInput(data);
		ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 4);
		byte[] buffer = new byte[16384];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				// Stops when nothing more comes out and the inflater needs more input or a
				// dictionary, so a truncated stream returns what was inflated so far and does not
				// loop forever.
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
					break;
				}
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			throw new IOException(e);
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	/**
	 * Little-endian: data[pos] is the lowest byte.
	 */
	private static int toInt(byte[] data, int pos) {
		return (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
	}

	private static long readUnsignedInt(DataInputStream in) throws IOException {
		byte[] data = readBytes(in, 4);
		// Masking keeps the value unsigned: the bytes FF FF FF FF give 4294967295, not -1.
		return toInt(data, 0) & 0xFFFFFFFFL;
	}

	private static int readShort(DataInputStream in) throws IOException {
		int low = in.readUnsignedByte();
		int high = in.readUnsignedByte();
		return low | high << 8;
	}

	private static String readString(DataInputStream in, int length) throws IOException {
		return new String(readBytes(in, length), "UTF-16LE");
	}

	private static byte[] readBytes(DataInputStream in, int length) throws IOException {
		// A zero or negative length gives an empty array, so a length smaller than its header
		// reads nothing.
		if (length <= 0) {
			return new byte[0];
		}
		byte[] data = new byte[length];
		in.readFully(data);
		return data;
	}

	private static void skip(DataInputStream in, int length) throws IOException {
		while (length > 0) {
			// skipBytes may skip fewer bytes than asked, so it is called again; skipping nothing
			// means the stream has ended.
			int skipped = in.skipBytes(length);
			if (skipped <= 0) {
				throw new EOFException();
			}
			length -= skipped;
		}
	}
}
