/*
 * Wraps another InputStream, passing all calls through while counting the bytes each read returns.
 * On close it adds that count to a running total in the "voice_stream_recorder" preferences under
 * the key given to the constructor. Skipped bytes are not counted, and bytes read again after
 * reset are counted twice.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;

public final class VoiceStreamRecorder2 extends InputStream {

	private InputStream source;
	private SharedPreferences prefs;
	private String prefsKey;
	/**
	 * Bytes read since construction or the last close. It is a long, so it does not wrap on large
	 * streams.
	 */
	private long bytesRead;
	
	public VoiceStreamRecorder2(Context c, InputStream source, String key) {
		this.source = source;
		this.prefs = c.getSharedPreferences("voice_stream_recorder", Context.MODE_PRIVATE);
		this.prefsKey = key;
	}
	
	// Adds the bytes read by this stream to the running total stored under prefsKey
	@Override
	public void close() throws IOException {
		// Example: with 500 stored and 200 read, 700 is committed. Because bytesRead is then set
		// to 0, a second close adds nothing.
		long bytesReadTotal = prefs.getLong(prefsKey, 0) + bytesRead;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(prefsKey, bytesReadTotal);
		editor.commit();
		bytesRead = 0;
		
		if (source != null) {
			source.close();
		}
		
		super.close();
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public void mark(int limit) {
		source.mark(limit);
	}

	@Override
	public boolean markSupported() {
		return source.markSupported();
	}

	@Override
	public int read() throws IOException {
		int retv = source.read();
		// End of stream (-1) adds nothing; any other return is one byte.
		bytesRead += retv == -1 ? 0 : 1;
		return retv;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		int retv = source.read(buffer, 0, buffer.length);
		// Math.max clamps the -1 end-of-stream result to 0 so the total never decreases.
		bytesRead += Math.max(0, retv);
		return retv;
	}

	@Override
	public synchronized void reset() throws IOException {
		// The count is not rolled back, so bytes re-read after a reset are counted again.
		source.reset();
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Skipped bytes bypass the counter and never reach the stored total.
		return source.skip(byteCount);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int retv = source.read(buffer, offset, length);
		bytesRead += Math.max(0, retv);
		return retv;
	}

}
