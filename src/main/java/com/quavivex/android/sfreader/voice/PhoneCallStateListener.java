/*
 * Pauses voice playback when the phone starts ringing and resumes it when the call state returns
 * to idle, reading the state from TelephonyManager rather than from the intent extras.
 */
package com.quavivex.android.sfreader.voice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * 来电停止播放
 *
 */
public class PhoneCallStateListener extends BroadcastReceiver {
	private static final String TAG = PhoneCallStateListener.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null ||
				context == null) {
			return;
		}
		if (intent.getAction().equals("android.intent.action.PHONE_STATE")) {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); // 获取系统服务
			switch(telephony.getCallState()) {
			case TelephonyManager.CALL_STATE_RINGING: // 响铃状态
				VoicePlayerManager.getInstance().pause();
				break;
			case TelephonyManager.CALL_STATE_IDLE: // 返回空闲状态
				VoicePlayerManager.getInstance().resume();
				break;
			// The off-hook state lands here and leaves playback unchanged.
			default:
				break;
			}
		}
	}

}
