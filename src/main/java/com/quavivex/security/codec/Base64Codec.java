/*
 * Converts between bytes and Base64 text using the standard alphabet with '=' padding. Two static
 * tables built once map 6-bit values to characters and back. encode packs each 3 bytes into 4
 * characters and pads the final group. decode strips whitespace, then validates and unpacks
 * 4-character groups, rejecting malformed input by returning null.
 */
package com.quavivex.security.codec;

public final class Base64Codec {
	/**
	 * The table is indexed by ASCII code, and -1 marks a character outside the alphabet. Its size
	 * is 128, so callers must reject codes of 0x80 and above before indexing.
	 */
	private final static byte[] decodeTable = new byte[128];
	private final static char[] encodeTable = new char[64];

	static {
		for (int i = 0; i < 128; i++)
			decodeTable[i] = (byte) -1;
		// A–Z map to 0–25, a–z to 26–51 and 0–9 to 52–61. The encode table built below is the
		// exact inverse.
		for (int i = 'Z'; i >= 'A'; i--)
			decodeTable[i] = (byte) (i - 'A' + 0);
		for (int i = 'z'; i >= 'a'; i--)
			decodeTable[i] = (byte) (i - 'a' + 26);
		for (int i = '9'; i >= '0'; i--)
			decodeTable[i] = (byte) (i - '0' + 52);
		decodeTable['+'] = (byte) 62;
		decodeTable['/'] = (byte) 63;

		for (int i = 0; i <= 25; i++)
			encodeTable[i] = (char) ('A' + i);

		for (int i = 26, j = 0; i <= 51; i++, j++)
			encodeTable[i] = (char) ('a' + j);

		for (int i = 52, j = 0; i <= 61; i++, j++)
			encodeTable[i] = (char) ('0' + j);

		encodeTable[62] = '+';
		encodeTable[63] = '/';
	}

	private static boolean isPadChar(char c) {
		return (c == '=');
	}

	private static boolean isBase64Char(char c) {
		// The range test runs first, so a non-ASCII char never indexes past the 128-entry table.
		return (c < 0x80) && (decodeTable[c] != -1);
	}

	public static String encode(byte[] data) {
		if (data == null)
			return null;

		int lengthDataBits = data.length * 8;

		if (lengthDataBits == 0)
			return "";

		// Because the bit count is a multiple of 8, the remainder is only ever 0, 8 or 16. For 5
		// bytes there are 40 bits, giving one triplet, a remainder of 16 and two quartets, so 8
		// characters ending in one '='.
		int fewerThan24Bits = lengthDataBits % 24;
		int numberTriplets = lengthDataBits / 24;
		int numberQuartet = fewerThan24Bits != 0 ? numberTriplets + 1
				: numberTriplets;

		char encodedData[] = new char[numberQuartet * 4];

		int x, y, z;
		int k = 0;
		int i = 0;
		for (int index = 0; index < numberTriplets; index++) {
			x = data[i++];
			y = data[i++];
			z = data[i++];

			byte middleFourBits = (byte) (y & 0x0f);
			byte leftBits = (byte) (x & 0x03);

			// A negative byte sign-extends when shifted, and the XOR clears those copied high
			// bits. For example, 0xFF >> 2 gives ...FF, and XOR with 0xC0 leaves 0x3F, which is
			// 63, so every index stays within 0–63.
			byte a = (x & 0x80) == 0 ? (byte) (x >> 2)
					: (byte) ((x >> 2) ^ 0xC0);
			byte b = (y & 0x80) == 0 ? (byte) (y >> 4)
					: (byte) ((y >> 4) ^ 0xF0);
			byte c = (z & 0x80) == 0 ? (byte) (z >> 6)
					: (byte) ((z >> 6) ^ 0xFC);

			encodedData[k++] = encodeTable[a];
			encodedData[k++] = encodeTable[(leftBits << 4) | b];
			encodedData[k++] = encodeTable[(middleFourBits << 2) | c];
			encodedData[k++] = encodeTable[z & 0x3f];
		}

		// store the octets remaining in array.
		if (fewerThan24Bits == 8) {
			// A single leftover byte gives two characters and "==". For example, 'M' (77) gives 19
			// ('T') and (1 << 4) = 16 ('Q'), so the result is "TQ==".
			x = data[i];
			byte leftBits = (byte) (x & 0x03);

			byte a = (x & 0x80) == 0 ? (byte) (x >> 2)
					: (byte) ((x >> 2) ^ 0xC0);

			encodedData[k++] = encodeTable[a];
			encodedData[k++] = encodeTable[leftBits << 4];
			encodedData[k++] = '=';
			encodedData[k++] = '=';
		} else if (fewerThan24Bits == 16) {
			// Two leftover bytes give three characters and one '='; the last character carries y's
			// low four bits shifted up by two.
			x = data[i];
			y = data[i + 1];

			byte middleFourBits = (byte) (y & 0x0f);
			byte leftBits = (byte) (x & 0x03);

			byte a = (x & 0x80) == 0 ? (byte) (x >> 2)
					: (byte) ((x >> 2) ^ 0xC0);
			byte b = (y & 0x80) == 0 ? (byte) (y >> 4)
					: (byte) ((y >> 4) ^ 0xF0);

			encodedData[k++] = encodeTable[a];
			encodedData[k++] = encodeTable[(leftBits << 4) | b];
			encodedData[k++] = encodeTable[middleFourBits << 2];
			encodedData[k++] = '=';
		}

		return new String(encodedData);
	}

	public static byte[] decode(String s) {
		if (s == null)
			return null;

		// Non-whitespace chars are compacted to the front of this copy, and index ends as the
		// count kept.
		char[] sArr = s.toCharArray();

		// remove spaces, tabs and CR/LF.
		int index = 0;
		for (int k = 0; k < sArr.length; k++) {
			boolean isSpace = (sArr[k] == '\n' || sArr[k] == '\r'
					|| sArr[k] == '\t' || sArr[k] == ' ');
			if (!isSpace)
				sArr[index++] = sArr[k];
		}

		// check length
		int sLength = index;
		// After whitespace is removed, the length must be a multiple of 4 or null is returned;
		// input that is only whitespace yields an empty array.
		if (sLength % 4 != 0)
			return null;

		int numberQuadruple = sLength / 4;

		if (numberQuadruple == 0)
			return new byte[0];

		// Room is reserved for 3 bytes per group, and the array is trimmed below when the last
		// group is padded.
		byte decodedData[] = new byte[numberQuadruple * 3];

		// caluation: every char 6bit, firstXX---------secondXXXX----thirdXXXXXX---00XXXXXX.
		char d1, d2, d3, d4;
		int j = 0, k = 0;

		// Every group except the last must be four alphabet chars, so an '=' anywhere before the
		// final group makes the result null.
		for (int i = 0; i < numberQuadruple - 1; i++) {

			// get the next four chars, which we expect to reprent for bytes.
			if (isBase64Char((d1 = sArr[j++]))
					&& isBase64Char((d2 = sArr[j++]))
					&& isBase64Char((d3 = sArr[j++]))
					&& isBase64Char((d4 = sArr[j++]))) {

				char ch = d1;
				byte b1 = decodeTable[ch];
				ch = d2;
				byte b2 = decodeTable[ch];
				ch = d3;
				byte b3 = decodeTable[ch];
				ch = d4;
				byte b4 = decodeTable[ch];

				// Each output byte joins the 6-bit values: b1's six bits then b2's top two, b2's
				// low four then b3's top four, and b3's low two then b4's six.
				decodedData[k++] = (byte) ((b1 << 2) | (b2 >> 4)); // 提取8bit
				decodedData[k++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f)); // 提取接下的4bit,并忽略高位的2bit
				decodedData[k++] = (byte) ((b3 << 6) | b4); // 提取剩余的2bit,并附加至高位
			} else {
				return null;
			}
		}

		// process the last quadruple.
		if (!(isBase64Char((d1 = sArr[j++])) && isBase64Char((d2 = sArr[j++])))) {
			return null;
		}

		// xxxxxxxx xxxxxxxx xxxxxxxx
		// xxxxxxxx xxxxxx00 0000 xx==

		byte b1 = decodeTable[d1];
		byte b2 = decodeTable[d2];

		// The last two chars are read without checks so the branches below can tell data from
		// padding.
		d3 = sArr[j++];
		d4 = sArr[j++];

		// decode for xxxxxxxx xxxxxxxx xxxxxxxx
		if (isBase64Char(d3) && isBase64Char(d4)) {
			byte b3 = decodeTable[d3];
			byte b4 = decodeTable[d4];
			decodedData[k++] = (byte) ((b1 << 2) | (b2 >> 4));
			decodedData[k++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
			decodedData[k++] = (byte) ((b3 << 6) | b4);
		} else if (isPadChar(d3) && isPadChar(d4)) { // end with "=="
			// rightest four bits must be 0.
			if ((b2 & 0x0F) != 0)
				return null;
			// For "TQ==", b1 is 19 and b2 is 16. The low four bits of b2 are 0, so the single byte
			// is (19 << 2) | (16 >> 4) = 77.
			byte[] tmp = new byte[(numberQuadruple - 1) * 3 + 1];
			System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
			tmp[k++] = (byte) ((b1 << 2) | (b2 >> 4));
			return tmp;
		} else if (isBase64Char(d3) && isPadChar(d4)) { // end with "xx= "
			byte b3 = decodeTable[d3];
			// the rightest 2 bits must be 0.
			if ((b3 & 0x03) != 0)
				return null;
			// "x=" yields two trailing bytes, and b3's unused low two bits had to be zero.
			byte[] tmp = new byte[(numberQuadruple - 1) * 3 + 2];

			System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
			tmp[k++] = (byte) ((b1 << 2) | (b2 >> 4));
			tmp[k++] = (byte) (((b2 & 0x0f) << 4) | ((b3 >> 2) & 0x0f));
			return tmp;
		} else { // invalid, intermediate padding Character.
			// Any other mix, such as "=x", is rejected.
			return null;
		}

		return decodedData;
	}
}
