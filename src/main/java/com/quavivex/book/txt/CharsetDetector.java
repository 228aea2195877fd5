package com.quavivex.book.txt;

/**
 * 文本编码探测：按字节序标记和字节序列的合法性判断编码，结果是CHARSET_NAMES的下标
 */
public final class CharsetDetector {

	public static final int GBK = 0;
	public static final int UTF8 = 1;
	public static final int UTF16LE = 2;
	public static final int UTF16BE = 3;
	/**
	 * 无法识别；"OTHER"不是合法的编码名，Charset.forName会因它失败
	 */
	public static final int OTHER = 4;

	public static final String[] CHARSET_NAMES = { "GBK", "UTF-8", "UTF-16LE", "UTF-16BE", "OTHER" };

	/**
	 * 探测编码。纯ASCII文本按GBK处理；末尾被截断的多字节字符不算错误。
	 * @param buffer 文件开头的字节
	 * @return CHARSET_NAMES的下标
	 */
	public final int detect(byte[] buffer) {
		if (buffer.length >= 3 && (buffer[0] & 0xFF) == 0xEF && (buffer[1] & 0xFF) == 0xBB
				&& (buffer[2] & 0xFF) == 0xBF) {
			return UTF8;
		}
		if (buffer.length >= 2 && (buffer[0] & 0xFF) == 0xFF && (buffer[1] & 0xFF) == 0xFE) {
			return UTF16LE;
		}
		if (buffer.length >= 2 && (buffer[0] & 0xFF) == 0xFE && (buffer[1] & 0xFF) == 0xFF) {
			return UTF16BE;
		}
		int utf8 = checkUtf8(buffer);
		if (utf8 > 0) {
			return UTF8;
		}
		if (utf8 == 0 || isGbk(buffer)) {
			return GBK;
		}
		return OTHER;
	}

	/**
	 * @return 合法UTF-8中多字节字符的个数，0表示全是ASCII，-1表示不是合法UTF-8
	 */
	private static int checkUtf8(byte[] bs) {
		int multi = 0;
		int i = 0;
		while (i < bs.length) {
			int b = bs[i] & 0xFF;
			int follow;
			if (b < 0x80) {
				follow = 0;
			} else if (b >= 0xC2 && b <= 0xDF) {
				follow = 1;
			} else if (b >= 0xE0 && b <= 0xEF) {
				follow = 2;
			} else if (b >= 0xF0 && b <= 0xF4) {
				follow = 3;
			} else {
				return -1;
			}
			for (int k = 1; k <= follow; k++) {
				if (i + k >= bs.length) {
					return multi;
				}
				if ((bs[i + k] & 0xC0) != 0x80) {
					return -1;
				}
			}
			if (follow > 0) {
				multi++;
			}
			i += follow + 1;
		}
		return multi;
	}

	private static boolean isGbk(byte[] bs) {
		int i = 0;
		while (i < bs.length) {
			int b = bs[i] & 0xFF;
			if (b < 0x80) {
				i++;
				continue;
			}
			if (b < 0x81 || b > 0xFE) {
				return false;
			}
			if (i + 1 >= bs.length) {
				return true;
			}
			int t = bs[i + 1] & 0xFF;
			if (t < 0x40 || t > 0xFE || t == 0x7F) {
				return false;
			}
			i += 2;
		}
		return true;
	}
}
