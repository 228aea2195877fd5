/*
 * Input stream over one zip entry that also owns the open ZipFile the entry came from. Each read,
 * skip, mark and reset call passes straight to the entry stream. Closing closes the entry stream
 * and then the ZipFile, so the archive stays open until this stream is closed.
 * ZipResource.openEntryStream creates it, and the caller must close it.
 */
package com.quavivex.lereader.core.zip;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipFile;

final class ZipEntryStream extends InputStream {
	final ZipResource resource;
	private InputStream stream;
	private ZipFile zipFile;

	ZipEntryStream(ZipResource resource, InputStream entryStream,
			ZipFile zipFile) {
		this.resource = resource;
		this.stream = entryStream;
		this.zipFile = zipFile;
	}

	@Override
	public final int read() throws IOException {
		return this.stream.read();
	}

	@Override
	public final int available() throws IOException {
		return this.stream.available();
	}

	@Override
	public final void close() throws IOException {
		this.stream.close();
		// Runs after the entry stream closes and releases the archive that openEntryStream left
		// open for this stream.
		this.zipFile.close();
	}

	@Override
	public final void mark(int readLimit) {
		this.stream.mark(readLimit);
	}

	@Override
	public final boolean markSupported() {
		return this.stream.markSupported();
	}

	@Override
	public final int read(byte[] buffer) throws IOException {

		return this.stream.read(buffer);
	}

	@Override
	public final int read(byte[] buffer, int offset, int length)
			throws IOException {

		return this.stream.read(buffer, offset, length);
	}

	@Override
	public final synchronized void reset() throws IOException {
		this.stream.reset();
	}

	@Override
	public final long skip(long byteCount) throws IOException {
		return this.stream.skip(byteCount);
	}
}
