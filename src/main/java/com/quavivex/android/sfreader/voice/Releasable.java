/*
 * Single-method contract that VoiceStream calls to free the resources behind its stream.
 */
package com.quavivex.android.sfreader.voice;

interface Releasable {
	/**
	 * 使用声音流的类调用此方法释放相应的资源
	 */
	void release();
}
