/*
 * Keeps voice playback totals in the "voice_stream_recorder" preferences. addPlayTime adds to
 * "play_time". uploadStats sends the sum of the two download-size keys and the play time as a
 * report, then removes all three keys.
 */
package com.quavivex.android.sfreader.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavivex.android.sfreader.net.voice.VoiceApi;
import com.quavivex.android.util.Logger2;

/**
 * 语音流量统计
 */
public class VoiceStreamRecorder {
	private SharedPreferences prefs;

	public VoiceStreamRecorder(Context context) {
		prefs = context.getSharedPreferences("voice_stream_recorder", Context.MODE_PRIVATE);
	}

	/**
	 * 增加播放时间
	 */
	public final void addPlayTime(int source) {
		SharedPreferences.Editor editor = prefs.edit();
		int playTime = prefs.getInt("play_time", 0);
		// A negative amount adds nothing; for example, adding 120 and then -5 leaves 120.
		source = Math.max(0, source);
		playTime += source;
		editor.putInt("play_time", playTime);
		editor.commit();
	}

	/**
	 * 上传流量统计值
	 */
	public static synchronized void uploadStats(Context context, String type) {
		try {
			SharedPreferences prefs =  context.getSharedPreferences("voice_stream_recorder", Context.MODE_PRIVATE);
			long size = prefs.getLong("download_stream_data1", 0) + prefs.getLong("download_stream_data2", 0);
			int time = prefs.getInt("play_time", 0);
			Logger2.logErrorWithTag("VoiceStreamRecorder.upload", "size:" + size + " time:" + time);
			// Any type other than "0", including null, is reported as "1".
			if ("0".equals(type)) {
				type = "0";
			} else {
				// 默认1
				type = "1";
			}
			// The report is skipped when both totals are zero, but the keys are still cleared. An
			// exception before the clearing step keeps the totals for a later call.
			if (size != 0 || time != 0) {
				VoiceApi.getInstance(context);
				VoiceApi.sendReport(type, String.valueOf(size), String.valueOf(time));
			}
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove("download_stream_data1");
			editor.remove("download_stream_data2");
			editor.remove("play_time");
			editor.commit();
		} catch (Exception e) {

		}
	}


}
