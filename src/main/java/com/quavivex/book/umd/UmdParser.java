/*
 * Reads a UMD file's headers to collect the title, author, chapter count, chapter offsets, chapter
 * titles, and the position and length of content chunks. reset opens the file and runs parse.
 * parse walks a sequence of '#' tagged blocks, each possibly followed by '$' data blocks that go
 * to readChunk with the preceding tag's code. Multi-byte values are little-endian. Every read
 * helper adds the bytes it consumes to bytesRead, so a ChapterEntry records the current stream
 * position. Failures reach the caller as a NullPointerException.
 */
package com.quavivex.book.umd;

import com.quavivex.book.Book;
import com.quavivex.book.BookInfo;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.ArrayList;

public class UmdParser extends Book {
	private static final String TAG = UmdParser.class.getSimpleName();
	private ArrayList<String> titles;
	private ArrayList<ChapterEntry> chapterEntries;
	private BookInfo bookInfo;
	private long contentId;
	public int chapterCount;
	public int chapterOffsets[];
	private long bytesRead;
	private byte bookType;

	@Override
	public final BookInfo getInfo() {
		return bookInfo;
	}

	@Override
	public final void reset() {
		ready = false;
		titles = new ArrayList<String>();
		chapterEntries = new ArrayList<ChapterEntry>();
		bytesRead = 0;
		chapterCount = 0;
		contentId = 0;
		bookInfo = new BookInfo();
		InputStream stream = null;
		try {
			stream = new DataInputStream(new FileInputStream(path));
			try {
				parse(stream);
				// Type 2 is rejected only after a full parse. The inner catch wraps that exception
				// and the outer catch wraps it again, keeping the message.
				if (bookType == 2) {
					// UMD 2.0 is not supported
					throw new NullPointerException();
				}
			} catch (Exception exception) {
				throw new NullPointerException(exception.getMessage());
			}
		} catch (Exception e) {
			throw new NullPointerException(e.getMessage());
		} finally {
			if(stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
				}
			}
		}
	}


	@Override
	public final void release() {
		if (titles != null) {
			titles.clear();
		}
		titles = null;
		if (chapterEntries != null) {
			chapterEntries.clear();
		}
		chapterEntries = null;
		chapterOffsets = null;
	}

	private void parse(InputStream stream) throws Exception {
		DataInputStream dis = new DataInputStream(stream);
		// The first four bytes must equal this signature before any tag is read.
		if (0xDE9A9B89L != readUnsignedInt(dis)) {
			throw new Exception("不是正确的UMD格式!");
		}
		byte[] flagByte = new byte[1];
		int c = readInto(dis, flagByte);
		while (c != -1 && '#' == flagByte[0]) {
			// 解析
			short lableCode = readShort(dis);
			readByte(dis);
			// A tag header is the flag, a 2-byte code, one skipped byte and the length byte, 5
			// bytes in all, so subtracting 5 leaves the payload size. A length byte of 0x0D gives
			// 8 payload bytes.
			int len = readByte(dis) & 0xFF;
			len -= 0x05;

			switch (lableCode) {
			case 1:
				// 文件类型
				bookType = readByte(dis);
				readShort(dis);
				break;
			case 2:
				// 标题
				bookInfo.title = readUtf16String(dis, len);
				if(getDetail() != null) {
					bookInfo.title=getDetail().getText();
				}
				break;
			case 3:
				// 作者
				bookInfo.author = readUtf16String(dis, len);
				if(getDetail() != null) {
				bookInfo.author=getDetail().getText();
				}
				break;
			case 4:
				// 年代(1.0)
				readUtf16String(dis, len);
				break;
			case 5:
				// 发行地(1.0)
				readUtf16String(dis, len);
				break;

			case 6:
				// 发行人(1.0)
				readUtf16String(dis, len);
				break;
			case 7:
				// 销售部门()
				readUtf16String(dis, len);
				break;
			case 8:
				// 出版公司(1.0)
				readUtf16String(dis, len);
				break;
			case 9:
				readUtf16String(dis, len);
				break;
			case 0x0A:
				// 文件大小
				readInt(dis);
				break;
			case 0x0B:
				// 章节数目
				chapterCount = readInt(dis);
				break;
			case 0x0C:
				// 32 位 CRC 校验
				readUnsignedInt(dis);
				break;
			case 0xE:
				// 加密
				readByte(dis);
				break;
			case 0xF:
				// 零值
				readByte(dis);
				break;
			case 0X81:
			case 0X83:
			case 0x84:
				contentId = readUnsignedInt(dis);
				break;
			case 0x82:
				// 内容id
				readByte(dis);
				contentId = readUnsignedInt(dis);
				break;
			default:
				// 无效lable 区块,直接读完lable
				readBytes(dis, len);
				break;
			}
			// 读取下一个lable的标识
			c = readInto(dis, flagByte);

			// Data blocks after tags 0xF1 and 0x0A go to the 0x84 branch of readChunk.
			if (0xF1 == lableCode || 0x0A == lableCode) {
				// 按内容区块处理
				lableCode = (short) 0x84;
			}

			// A data block header is the flag, a 4-byte offset and a 4-byte length, 9 bytes in
			// all, so 9 is subtracted to get the data size.
			while (c != -1 && '$' == flagByte[0]) {
				// 读取value region
				long offset = readUnsignedInt(dis);
				long vlen = readUnsignedInt(dis);
				vlen -= 0x09;
				readChunk(lableCode, offset, vlen, dis);

				// 读取下一个lable的标识
				c = readInto(dis, flagByte);
			}
		}
		dis.close();
	}


	private void readChunk(short lable_code, long offset, long len, DataInputStream bis) throws IOException {
		switch (lable_code) {
		case 0x0F:
			break;
		case 0x0E:
			if (2 == bookType) {
				chapterEntries.add(new ChapterEntry(this, bytesRead, len));
			}
			readBytes(bis, (int) len);
			break;
		case 0x84:
			// A block whose offset differs from contentId is content: its start position and size
			// are recorded and its bytes skipped. Otherwise the block holds titles, each a length
			// byte followed by that many UTF-16 bytes, so data {4, a, b, c, d} yields one
			// two-character title.
			if (contentId != offset) {
				chapterEntries.add(new ChapterEntry(this, bytesRead, len));
				readBytes(bis, (int) len);
				break;
			}
			byte[] data = readBytes(bis, (int) len);
			if (data != null) {
				int pos = 0;
				while (pos < data.length) {
					int length = data[pos] & 0xFF;
					pos++;
					if (length < 0 || length > data.length - pos) {
						throw new IOException("章节标题数据有误!");
					}
					byte[] buffers = new byte[length];
					for (int i = 0; i < length; i++) {
						buffers[i] = data[i + pos];
					}
					pos += length;
					String strString = new String(ByteUtils.swapByteOrder(buffers), "UNICODE");
					titles.add(strString);
				}
			}

			break;
		case 0x83:
			// Offsets are 4 bytes each, so a 40-byte block gives 10 entries.
			if (len < 0 || len > bis.available()) {
				throw new IOException("章节数据长度有误!");
			}
			chapterOffsets = new int[(int) (len / 4)];
			for (int i = 0; i < chapterOffsets.length; i++) {
				chapterOffsets[i] = readInt(bis);
			}
			break;
		case 0X81:
		case 0x82:
			readBytes(bis, (int) len);
			break;
		default:
			readBytes(bis, (int) len);
			break;
		}
	}

	/**
	 * A negative int is masked to its unsigned value: bytes FF FF FF FF decode to -1, and the two
	 * shifts turn that into 4294967295.
	 */
	private long readUnsignedInt(DataInputStream bis) throws IOException {
		long value = 0;
		value = ByteUtils.bytesToInt(readBytes(bis, 4));
		if (value < 0) {
			value <<= 32;
			value >>>= 32;
		}
		return value;
	}

	private int readInt(DataInputStream bis) throws IOException {
		return ByteUtils.bytesToInt(readBytes(bis, 4));
	}

	private short readShort(DataInputStream bis) throws IOException {
		byte a[] = readBytes(bis, 2);
		byte[] set = ByteUtils.reverseBytes(a);
		return new BigInteger(set).shortValue();
	}

	/**
	 * Returns null for a size of zero or less. A size beyond available() throws instead of
	 * reading.
	 */
	private byte[] readBytes(DataInputStream ins, int size) throws IOException {
		byte[] bytes = null;

		if (size > 0 && ins != null) {
			if (size > ins.available()) {
				throw new IOException("数据长度超出文件范围!");
			}
			bytes = new byte[size];
			bytesRead += ins.read(bytes);
		}
		return bytes;
	}

	/**
	 * bytesRead grows by one before the read, even when the read returns -1 at end of stream.
	 */
	private int readInto(DataInputStream input, byte[] bs) throws IOException {
		final int size = 1;
		bytesRead += size;
		return input.read(bs);
	}

	private byte readByte(DataInputStream input) throws IOException {
		final int size = 1;
		bytesRead += size;
		return input.readByte();
	}

	/**
	 * Swapping each byte pair turns the file's little-endian UTF-16 into big-endian, which the
	 * UNICODE decoder reads when no byte-order mark is present.
	 */
	private String readUtf16String(DataInputStream input, int size) throws IOException {
		byte[] bytes = readBytes(input, size);
		return new String(ByteUtils.swapByteOrder(bytes), "UNICODE");
	}

}
