/*
 * Holds an opened stream (null if opening failed), its length (-1 if unknown) and a releaser.
 * release frees the connection behind the stream and does nothing when no releaser was given.
 */
package com.quavivex.android.sfreader.voice;

import java.io.InputStream;

/**
 * 声音流的数据结构
 *
 */
public final class VoiceStream {
	private InputStream stream;
	private long length;
	private Releasable releaser;

	VoiceStream(InputStream stream, long length, Releasable releaser) {
		super();
		this.stream = stream;
		this.length = length;
		this.releaser = releaser;
	}

	public final InputStream getStream() {
		return stream;
	}

	public final long getLength() {
		return length;
	}

	/**
	 * 释放相关资源，例如网络连接等
	 */
	public final void release(){
		if(releaser != null){
			releaser.release();
		}
	}
}
