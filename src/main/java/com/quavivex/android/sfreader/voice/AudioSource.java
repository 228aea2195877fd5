/*
 * Holds one audio track's playback and download state: a bitrate that converts between byte
 * offsets and seconds, a separate buffer bitrate for totals and buffered time, and a local cache
 * file whose bytes begin at bytePosition. getBufferedBytes adds the cache file length to that
 * start offset, so buffered and total figures count bytes of the whole stream. setTotalBytes also
 * recomputes totalSeconds, which needs a nonzero bufferBitrate.
 */
package com.quavivex.android.sfreader.voice;

import java.io.File;
import java.net.URI;

public final class AudioSource {
	private int bitrate;
	private int bufferBitrate;
	private int currentSeconds;
	private int totalSeconds;
	private long totalBytes;
	private boolean prepared;
	private long bytePosition;
	private File file;
	private String url;

	public final boolean isPrepared() {
		return prepared;
	}

	public final int getCurrentSeconds() {
		return currentSeconds;
	}

	final void setCurrentSeconds(int value) {
		this.currentSeconds = value;
	}

	public final long getBytePosition() {
		return bytePosition;
	}
	
	public final long getPositionSeconds(){
		// Bytes times 8 gives bits, and dividing by bitrate gives seconds, e.g. byte 40 at bitrate
		// 16 gives 20, the inverse of setBytePosition.
		return (getBytePosition() * 8) / bitrate;
	}

	final void setBytePosition(long value) {
		// Multiplies before dividing: value 20 at bitrate 16 gives 40.
		this.bytePosition = (value * bitrate) / 8;
	}

	public final int getTotalSeconds() {
		return totalSeconds;
	}

	final File getFile() {
		return file;
	}

	public final long getCachedSeconds() {
		// Counts only the cache file's length, so this is the seconds held locally from
		// bytePosition on, not from the track start.
		return (file.length() * 8) / bitrate;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean hasFile() {
		return file != null;
	}

	public final long getBufferedBytes() {
		// Zero when no cache file is attached; otherwise an absolute stream offset, e.g. start
		// 1000 plus a 500-byte file gives 1500.
		return hasFile() ? bytePosition + file.length() : 0L;
	}

	public final long getBufferedSeconds() {
		return (getBufferedBytes() * 8) / bufferBitrate;
	}

	public final int toRelativeSeconds(int seconds) {
		// Subtracts the seconds at bytePosition, e.g. 100 with the file starting at second 30
		// gives 70.
		return (int) (seconds - getPositionSeconds());
	}
	
	public final long getTotalBytesValue(){
		return totalBytes;
	}
	
	public final void setTotalBytes(long totalBytes){
		this.totalBytes = totalBytes;
		// For example, 4000 bytes at bufferBitrate 16 gives 2000 seconds.
		totalSeconds = (int) ((this.totalBytes * 8) / bufferBitrate);
	}
	
	public final boolean isLocalFile(){
		boolean ret = false;
		try{
			// URI.create throws on a malformed or null url, and the catch leaves ret false, so any
			// unparsable url counts as not local.
			URI uri = URI.create(url);
			String scheme = uri.getScheme();
			ret = "file".equals(scheme);
			
		}catch(Exception e){
		}
		return ret;
	}

	public final long toByteCount(long millis) {
		// Divides before multiplying, so values below 8 give 0; e.g. 20000 at bitrate 16 gives
		// 2500 * 16 = 40000.
		return (millis / 8) * bitrate;
	}
}
