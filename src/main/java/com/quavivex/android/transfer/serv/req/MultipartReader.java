package com.quavivex.android.transfer.serv.req;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads a multipart/form-data body part after part: nextPart reads a part's headers, then
 * copyPart writes its content, up to the next boundary.
 */
final class MultipartReader {

	private final InputStream in;
	private final String boundary;
	/** "\r\n--boundary", which ends the content of a part */
	private final byte[] delimiter;
	private final int[] failure;
	private long bytesRead;
	private boolean started;
	private boolean finished;
	private String fileName;
	private String fieldName;

	MultipartReader(InputStream in, String boundary) {
		this.in = in;
		this.boundary = boundary;
		this.delimiter = ("\r\n--" + boundary).getBytes();
		this.failure = new int[delimiter.length];
		for (int i = 1, k = 0; i < delimiter.length; i++) {
			while (k > 0 && delimiter[i] != delimiter[k]) {
				k = failure[k - 1];
			}
			if (delimiter[i] == delimiter[k]) {
				k++;
			}
			failure[i] = k;
		}
	}

	/**
	 * The boundary of a Content-Type such as "multipart/form-data; boundary=xyz"; null when
	 * there is none.
	 */
	static String boundaryOf(String contentType) {
		if (contentType == null) {
			return null;
		}
		for (String param : contentType.split(";")) {
			String p = param.trim();
			if (p.regionMatches(true, 0, "boundary=", 0, 9)) {
				String value = p.substring(9).trim();
				if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				return value.length() > 0 ? value : null;
			}
		}
		return null;
	}

	long getBytesRead() {
		return bytesRead;
	}

	/** The file name of the part, null for a plain field. */
	String getFileName() {
		return fileName;
	}

	String getFieldName() {
		return fieldName;
	}

	private int read() throws IOException {
		int b = in.read();
		if (b >= 0) {
			bytesRead++;
		}
		return b;
	}

	private String readLine() throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = read()) != -1) {
			if (b == '\n') {
				break;
			}
			line.write(b);
		}
		if (b == -1 && line.size() == 0) {
			return null;
		}
		byte[] bytes = line.toByteArray();
		int length = bytes.length;
		if (length > 0 && bytes[length - 1] == '\r') {
			length--;
		}
		return new String(bytes, 0, length, "UTF-8");
	}

	/**
	 * Moves to the next part and reads its headers; false when the body has no more parts.
	 */
	boolean nextPart() throws IOException {
		if (finished) {
			return false;
		}
		if (!started) {
			started = true;
			String line;
			String first = "--" + boundary;
			do {
				line = readLine();
				if (line == null) {
					finished = true;
					return false;
				}
			} while (!line.startsWith(first));
			if (line.equals(first + "--")) {
				finished = true;
				return false;
			}
		} else {
			// After a delimiter: "--" closes the body, a line end starts the next part.
			int a = read();
			int b = read();
			if (a == '-' && b == '-' || a == -1 || b == -1) {
				finished = true;
				return false;
			}
		}
		fileName = null;
		fieldName = null;
		String header;
		while ((header = readLine()) != null && header.length() > 0) {
			if (header.regionMatches(true, 0, "Content-Disposition:", 0, 20)) {
				fileName = parameter(header, "filename");
				fieldName = parameter(header, "name");
			}
		}
		if (header == null) {
			finished = true;
			return false;
		}
		return true;
	}

	private static String parameter(String header, String name) {
		for (String part : header.split(";")) {
			String p = part.trim();
			if (p.startsWith(name + "=")) {
				String value = p.substring(name.length() + 1).trim();
				if (value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				// Some browsers send the whole path of the file.
				int slash = Math.max(value.lastIndexOf('/'), value.lastIndexOf('\\'));
				return slash >= 0 ? value.substring(slash + 1) : value;
			}
		}
		return null;
	}

	/**
	 * Writes the content of the part to out (null drops it); false when the body ended before
	 * the boundary.
	 */
	boolean copyPart(OutputStream out) throws IOException {
		int matched = 0;
		int b;
		while ((b = read()) != -1) {
			while (matched > 0 && b != (delimiter[matched] & 0xff)) {
				int kept = failure[matched - 1];
				if (out != null) {
					out.write(delimiter, 0, matched - kept);
				}
				matched = kept;
			}
			if (b == (delimiter[matched] & 0xff)) {
				matched++;
				if (matched == delimiter.length) {
					return true;
				}
			} else if (out != null) {
				out.write(b);
			}
		}
		finished = true;
		return false;
	}
}
