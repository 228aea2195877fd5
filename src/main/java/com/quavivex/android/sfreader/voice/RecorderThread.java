/*
 * Background thread that makes a stats upload through VoiceStreamRecorder with the application
 * instance and the value "0", keeping that call off the caller's thread.
 */
package com.quavivex.android.sfreader.voice;

import com.quavivex.android.sfreader.application.MyAndroidApplication;
import com.quavivex.android.sfreader.util.VoiceStreamRecorder;

final class RecorderThread extends Thread {
	final  VoiceMediaPlayer player;

	RecorderThread(VoiceMediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void run() {
		VoiceStreamRecorder.uploadStats(MyAndroidApplication.getInstance(), "0");
	}
}
